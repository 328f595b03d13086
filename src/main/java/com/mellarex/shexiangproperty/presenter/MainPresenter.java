/*
 * Connects the main screen to MainModel for three server calls: logout, the message count and the
 * region list. Each public method starts one model request with an anonymous HttpRequestListener,
 * whose callbacks turn the outcome into calls on the IMainView given to the constructor. The
 * presenter creates and owns its model, and clear calls the model's cancelRequest, so it belongs
 * in the view's teardown.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;
import android.view.View;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.MainModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.MainMsgCountBean;
import com.mellarex.shexiangproperty.view.IMainView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class MainPresenter implements IBasePresenter {

    private IMainView mView;
    private MainModel mModel;

    public MainPresenter(IMainView view) {
        mView = view;
        mModel = new MainModel();
    }

    /**
     * Shows a loading dialog in onPerExecute and cancels it in onPostExecute. The String response
     * body is ignored, and only success reaches logoutSuccess. A server error shows its message as
     * a toast, and a token error makes no view call in this method.
     */
    public void logout(Context context) {
        mModel.logout(context, new HttpRequestListener<String>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorId, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorId, String message) {

            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int requestId, String data) {
                mView.logoutSuccess();
            }

        });
    }

    /**
     * Only a successful response reaches the view, passed on as the parsed MainMsgCountBean. Every
     * other callback is empty, so loading, server errors, token errors and network failures show
     * no dialog and no toast.
     */
    public void requestMsgCount() {
        mModel.requestMsgCount(new HttpRequestListener<MainMsgCountBean>() {

            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {

            }

            @Override
            public void onResponseError(int errorId, String message) {

            }

            @Override
            public void onTokenError(int errorId, String message) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onResponseSuccess(int requestId, MainMsgCountBean data) {
                mView.requestMsgCountSuccess(data);
            }
        });
    }

    /**
     * anchor plays no part in the request. It is captured by the listener and handed to
     * requestRegionListSuccess with the data, so the view can place its result next to that View.
     * Unlike logout, a token error here goes to tokenError.
     */
    public void requestRegionList(final View anchor) {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {

            @Override
            public void onPerExecute() {

            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorId, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorId, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int requestId, List<KeyValueBean> data) {
                // A null or empty list is dropped with no view call, so the view is notified only
                // when there is at least one region to show.
                if (data != null && data.size() > 0) {
                    mView.requestRegionListSuccess(data, anchor);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
