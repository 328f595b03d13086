/*
 * Submits an account value through SetAccountModel and reflects the request on an ISetAccountView.
 * submit passes the Context and account to the model with a listener. The listener's onPerExecute
 * and onPostExecute show and dismiss the loading dialog. It maps response, token and network
 * errors to separate view calls, and it reports success without the response body. clear cancels
 * the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import android.content.Context;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.SetAccountModel;
import com.mellarex.shexiangproperty.view.ISetAccountView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class SetAccountPresenter implements IBasePresenter {

    private ISetAccountView mView;

    private SetAccountModel mModel;

    public SetAccountPresenter(ISetAccountView mView) {
        this.mView = mView;
        mModel = new SetAccountModel();
    }

    /**
     * No checks happen here; an empty or null account reaches the model as given.
     */
    public void submit(Context context,String account) {
        mModel.submitAccount(context,account, new HttpRequestListener<String>() {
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
                // The server message is shown as is; errCode is not used.
                mView.showToast(errMsg);
            }

            @Override
            public void onTokenError(int errCode, String errMsg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            // The String payload is dropped; submitSuccess takes no arguments.
            @Override
            public void onResponseSuccess(int errCode, String object) {
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
