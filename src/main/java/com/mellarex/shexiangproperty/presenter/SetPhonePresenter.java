/*
 * Drives phone verification through SetPhoneModel for an ISetPhoneView. senVerifyCode asks the
 * model to send a code and starts a shared 30-second countdown that rewrites the send-button text
 * each second. submitPhone posts the phone and code and hands the returned string to the view. The
 * timer and model live as long as the presenter, and clear stops both.
 */
package com.mellarex.shexiangproperty.presenter;

import android.os.CountDownTimer;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.SetPhoneModel;
import com.mellarex.shexiangproperty.view.ISetPhoneView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class SetPhonePresenter implements IBasePresenter {

    private ISetPhoneView mView;

    private SetPhoneModel mModel;

    /**
     * Runs for 30000 ms with 1000 ms ticks. onTick shows whole seconds left, so 29500 ms / 1000
     * gives "29s", and onFinish restores the button. This one instance is reused by every
     * senVerifyCode call.
     */
    private CountDownTimer mTimer = new CountDownTimer(30 * 1000, 1000) {

        public void onTick(long millisUntilFinished) {
            mView.setSendVerifyCodeTxt(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        public void onFinish() {
            mView.resetSendVerifyCodeBtn();
        }
    };

    public SetPhonePresenter(ISetPhoneView mView) {
        this.mView = mView;
        mModel = new SetPhoneModel();
    }

    public void senVerifyCode(String phone) {
        // No listener is passed, so this presenter gets no callback about the send. The countdown
        // starts right after the call, whatever the outcome.
        mModel.sendVerifyCode(phone,null);
        mTimer.start();
    }

    public void submitPhone(String phone,String verifyCode) {
        mModel.submitPhone(phone, verifyCode,new HttpRequestListener<String>() {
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

            @Override
            public void onResponseSuccess(int errCode, String data) {
                // Unlike the other success paths, the server's string is forwarded to the view.
                mView.submitSuccess(data);
            }
        });
    }

    @Override
    public void clear() {
        // Cancelling the timer first stops further onTick and onFinish calls from reaching a
        // cleared view.
        mTimer.cancel();
        mModel.cancelRequest();
    }
}
