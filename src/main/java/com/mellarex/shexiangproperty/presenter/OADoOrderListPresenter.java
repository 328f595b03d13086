/*
 * Fetches lists through OADoOrderListModel and shows them in one view. requestList and
 * requestList2 call different model methods but handle the results the same way: each shows the
 * loading dialog, replaces the whole list on success, and ends the refresh indicator when
 * finished. With no paging, every call reloads the full list. clear cancels the model's pending
 * request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OADoOrderListModel;
import com.mellarex.shexiangproperty.model.bean.OADoListBean;
import com.mellarex.shexiangproperty.view.IOADoOrderListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OADoOrderListPresenter implements IBasePresenter {

    private IOADoOrderListView mView;
    private OADoOrderListModel mModel;

    public OADoOrderListPresenter(IOADoOrderListView mView) {
        this.mView = mView;
        mModel = new OADoOrderListModel();
    }

    public void requestList() {
        mModel.requestList(new HttpRequestListener<List<OADoListBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                // Ending the refresh here stops the pull-to-refresh spinner on error and on
                // success alike.
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<OADoListBean> list) {
                // The whole list is replaced, never appended; if both requests are in flight, the
                // later response wins.
                mView.setList(list);
            }
        });
    }

    public void requestList2() {
        mModel.requestList2(new HttpRequestListener<List<OADoListBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int code, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<OADoListBean> list) {
                // Same handling as requestList, so the view cannot tell which request produced the
                // list.
                mView.setList(list);
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the model's pending request so no callback reaches a destroyed view.
        mModel.cancelRequest();
    }
}
