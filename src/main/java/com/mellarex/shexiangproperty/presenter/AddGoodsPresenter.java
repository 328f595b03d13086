/*
 * Connects an IAddGoodsView to an AddGoodsModel. Each public method starts one model request and
 * passes an HttpRequestListener whose callbacks drive the view. Every listener shows the loading
 * dialog when the request starts and cancels it when it ends. It shows server errors as a toast of
 * the message, hands token errors to tokenError and turns network failures into the network toast.
 * Two lookups fill the goods and region lists, submit sends a new goods entry, and clear asks the
 * model to cancel its requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.AddGoodsModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IAddGoodsView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AddGoodsPresenter implements IBasePresenter {

    private IAddGoodsView mView;
    private AddGoodsModel mModel;

    public AddGoodsPresenter(IAddGoodsView view) {
        mView = view;
        mModel = new AddGoodsModel();
    }

    /**
     * Loads the goods options; success data reaches the view only when the list is non-null.
     */
    public void requestGoodsList() {
        mModel.requestGoodsList(new HttpRequestListener<List<KeyValueBean>>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int statusCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int statusCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, List<KeyValueBean> data) {
                // A null list skips requestGoodsListSuccess, so the view gets no callback at all;
                // an empty list is still passed on.
                if (data != null) {
                    mView.requestGoodsListSuccess(data);
                }
            }
        });
    }

    /**
     * Follows the same flow and null guard as requestGoodsList, but calls the model's region
     * request and the view's region callback.
     */
    public void requestRegionList() {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int statusCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int statusCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, List<KeyValueBean> data) {
                if (data != null) {
                    mView.requestRegionListSuccess(data);
                }
            }
        });
    }

    /**
     * All five values go to the model as given; there is no check here for empty names, ids of
     * zero or a missing image path.
     */
    public void submit(int materialId, String goodsName, int regionId,
                       String specification, String imgPath) {
        mModel.addGoods(materialId, goodsName, regionId, specification, imgPath,
                new HttpRequestListener<String>() {
                    @Override
                    public void onPerExecute() {
                        mView.showLoadingDialog();
                    }

                    @Override
                    public void onPostExecute() {
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void onResponseError(int statusCode, String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onTokenError(int statusCode, String msg) {
                        mView.tokenError();
                    }

                    @Override
                    public void onNetworkError() {
                        mView.showNetErrorToast();
                    }

                    @Override
                    public void onResponseSuccess(int statusCode, String data) {
                        // The response body is ignored, so any successful response counts as a
                        // finished submit.
                        mView.submitSuccess();
                    }
                });
    }

    @Override
    public void clear() {
        // The model cancels its outstanding requests here, so their listeners should no longer
        // update the view.
        mModel.cancelRequest();
    }
}
