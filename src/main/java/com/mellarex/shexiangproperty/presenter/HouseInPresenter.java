/*
 * Serves IHouseInView through HouseInModel with three lookups and one submission. The region,
 * goods and house lists are each fetched separately and handed to their own success method, with
 * goods and houses fetched per region id. submit sends the chosen goods, house, amount, manager,
 * remarks and price, and reports back only success. Every call shows the loading dialog on the pre
 * callback, cancels it on the post callback, and maps response, token and network errors to the
 * same three view methods. clear cancels through the one model built in the constructor.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.HouseInModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IHouseInView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class HouseInPresenter implements IBasePresenter {

    private IHouseInView mView;
    /**
     * HouseOutPresenter builds its own HouseInModel instance, so the two presenters each hold a
     * separate model object.
     */
    private HouseInModel mModel;

    public HouseInPresenter(IHouseInView view) {
        mView = view;
        mModel = new HouseInModel();
    }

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
            public void onResponseError(int errorCode, String message) {
                // The server message is shown as is and errorCode is ignored, so response errors
                // differ to the user only in their text.
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                // Only null is filtered, so an empty region list still reaches the view, whereas
                // GoodsMainPresenter also drops empty lists.
                if(beans!=null){
                    mView.requestRegionListSuccess(beans);
                }
            }
        });
    }

    /**
     * regionId selects the goods to fetch. The view must accept whatever list arrives, because
     * success forwards it without a null check.
     */
    public void requestGoodsList(int regionId) {
        mModel.requestGoodsList(regionId, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                // Passed through unchecked, so whatever the model delivers, including null,
                // reaches requestGoodsListSuccess.
                mView.requestGoodsListSuccess(beans);
            }
        });
    }

    /**
     * Follows the same flow as requestGoodsList, but uses the model's house list request and
     * requestHouseListSuccess.
     */
    public void requestHouseList(int regionId) {
        mModel.requestHouseList(regionId, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                mView.requestHouseListSuccess(beans);
            }
        });
    }

    /**
     * All fields pass to the model's submit unchanged, and price is a String. The result
     * string is ignored, and only submitSuccess is signalled.
     */
    public void submit(int goodsId, int houseId, int amount, String manager, String remarks, String price) {
        mModel.submit(goodsId, houseId, amount, manager, remarks, price, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                // A token failure during submit calls tokenError instead of showing a toast, and
                // submitSuccess is not called.
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, String result) {
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
