/*
 * Runs a goods search by region and keyword through GoodsListModel and maps the listener's
 * callbacks onto IGoodsListView. The loading dialog is shown on the pre callback and cancelled on
 * the post callback, response errors show the server message, token failures call tokenError,
 * network failures show the network toast, and results go to setList. The presenter owns one
 * model, created in the constructor, and clear cancels through it.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.GoodsListModel;
import com.mellarex.shexiangproperty.model.bean.GoodsListBean;
import com.mellarex.shexiangproperty.view.IGoodsListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class GoodsListPresenter implements IBasePresenter {

    private IGoodsListView mView;
    /**
     * Assigned only in the constructor, so requestList and clear share one instance.
     */
    private GoodsListModel mModel;

    public GoodsListPresenter(IGoodsListView view) {
        mView = view;
        mModel = new GoodsListModel();
    }

    /**
     * regionId and keyword reach the model unchanged, so an empty or null keyword is left to the
     * model. On success setList receives the beans without a null check.
     */
    public void requestList(int regionId, String keyword) {
        mModel.requestGoodsList(regionId, keyword, new HttpRequestListener<List<GoodsListBean>>() {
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
                // The message text is shown as received, and errorCode is not used.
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
            public void onResponseSuccess(int errorCode, List<GoodsListBean> beans) {
                mView.setList(beans);
            }
        });
    }


    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
