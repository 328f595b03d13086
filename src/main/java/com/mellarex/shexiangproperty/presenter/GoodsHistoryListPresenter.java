/*
 * Fetches the goods history for one region through GoodsHistoryListModel and maps each listener
 * callback onto IGoodsHistoryListView. The pre and post callbacks show and cancel the loading
 * dialog, a response error shows the server message, a token failure calls tokenError, a network
 * failure shows the network toast, and success calls setList. The view passed in and the model
 * built here are kept for the presenter's life, and clear cancels through that same model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.GoodsHistoryListModel;
import com.mellarex.shexiangproperty.model.bean.GoodsHistoryListBean;
import com.mellarex.shexiangproperty.view.IGoodsHistoryListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class GoodsHistoryListPresenter implements IBasePresenter {

    private IGoodsHistoryListView mView;
    /**
     * Assigned only in the constructor, so requestHistoryList and clear always use the same model
     * instance.
     */
    private GoodsHistoryListModel mModel;

    public GoodsHistoryListPresenter(IGoodsHistoryListView view) {
        mView = view;
        mModel = new GoodsHistoryListModel();
    }

    /**
     * regionId goes to the model unchanged. On success setList receives the beans exactly as
     * delivered, with no null or empty check in this class.
     */
    public void requestHistoryList(int regionId) {
        mModel.requestList(regionId, new HttpRequestListener<List<GoodsHistoryListBean>>() {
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
            public void onResponseSuccess(int errorCode, List<GoodsHistoryListBean> beans) {
                mView.setList(beans);
            }
        });
    }


    @Override
    public void clear() {
        // Cancellation is left entirely to the model, and the view is not touched here.
        mModel.cancelRequest();
    }
}
