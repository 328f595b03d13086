/*
 * Logs in through LoginModel and reports the outcome to ILoginView. The pre and post callbacks
 * show and cancel the loading dialog, a response error shows the server message, a network failure
 * shows the network toast, and success calls loginSuccess. The returned UserBean is not passed to
 * the view, so the view only learns that login succeeded. clear cancels through the model created
 * in the constructor.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.LoginModel;
import com.mellarex.shexiangproperty.model.bean.UserBean;
import com.mellarex.shexiangproperty.view.ILoginView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class LoginPresenter implements IBasePresenter {

    private ILoginView mView;
    private LoginModel mModel;

    public LoginPresenter(ILoginView view) {
        mView = view;
        mModel = new LoginModel();
    }

    /**
     * Every argument, including context and pushId, goes to the model unchanged.
     */
    public void login(Context context, String username, String password, String mac, String pushId) {
        mModel.login(context, username, password, mac,pushId,new HttpRequestListener<UserBean>() {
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

            // A token error during login makes no view call here, whereas the other presenters
            // call tokenError.
            @Override
            public void onTokenError(int errorCode, String message) {
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, UserBean bean) {
                mView.loginSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
