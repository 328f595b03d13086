/*
 * Drives the main goods view through GoodsMainModel, with one request for today's amount and two
 * for the region list. The two region requests differ only in which view method receives the
 * result. Both region requests show and cancel the loading dialog and map response, token and
 * network errors to the view. They forward the list only when it holds at least one entry. The
 * today-amount request wires no dialog or error handling, so only its success reaches the view,
 * and clear cancels through the single model built in the constructor.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.GoodsMainModel;
import com.mellarex.shexiangproperty.model.bean.GoodsMainBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IGoodsMainView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class GoodsMainPresenter implements IBasePresenter {

    private IGoodsMainView mView;
    private GoodsMainModel mModel;

    public GoodsMainPresenter(IGoodsMainView view) {
        mView = view;
        mModel = new GoodsMainModel();
    }

    /**
     * Every callback except success has an empty body, so a failure or token error here leaves the
     * view unchanged. The bean handed to initTodayAmount is not checked for null.
     */
    public void requestTodayAmount() {
        mModel.requestTodayAmount(new HttpRequestListener<GoodsMainBean>() {
            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onResponseError(int errorCode, String message) {

            }

            @Override
            public void onTokenError(int errorCode, String message) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onResponseSuccess(int errorCode, GoodsMainBean bean) {
                mView.initTodayAmount(bean);
            }
        });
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
                // A null or empty list stops here with no view call, so requestRegionListSuccess
                // never receives an empty list from this path.
                if(beans != null && beans.size() >0 ){
                    mView.requestRegionListSuccess(beans);
                }
            }
        });
    }

    /**
     * Makes the same model request as requestRegionList, and only the success target differs, with
     * requestRegionListSuccess2 in place of requestRegionListSuccess.
     */
    public void requestRegionList2() {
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
                // Applies the same guard as the first region request: a list of zero entries skips
                // the view, while a list of one entry is forwarded.
                if(beans != null && beans.size() >0 ){
                    mView.requestRegionListSuccess2(beans);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
