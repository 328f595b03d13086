/*
 * Submits a new password through SetPwdModel and mirrors the request on an ISetPwdView. The
 * listener shows and dismisses the loading dialog, toasts server errors, and routes token and
 * network failures to their own view methods. clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.SetPwdModel;
import com.mellarex.shexiangproperty.view.ISetPwdView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class SetPwdPresenter implements IBasePresenter {

    private ISetPwdView mView;

    private SetPwdModel mModel;

    /**
     * The model is created here and owned by this presenter alone.
     */
    public SetPwdPresenter(ISetPwdView mView) {
        this.mView = mView;
        mModel = new SetPwdModel();
    }

    /**
     * The pwd argument is passed unchanged to the model's submitPwd. On success the response
     * body is ignored and submitSuccess is called.
     */
    public void submitPwd(Context context,String pwd) {
        mModel.submitPwd(context,pwd, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                // errCode is ignored; only the message text reaches the user.
                mView.showToast(errMsg);
            }

            @Override
            public void onTokenError(int errCode, String errMsg) {
                // Token failures bypass the toast and go to tokenError, leaving the reaction to
                // the view.
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errCode, String object) {
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Only the request held by this presenter's own model is cancelled.
        mModel.cancelRequest();
    }
}
