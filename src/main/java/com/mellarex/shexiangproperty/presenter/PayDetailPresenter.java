/*
 * Connects a payment detail view to PayDetailModel: it loads one PayDetailBean by id and starts
 * either an online or an offline payment. Each call gives the model an anonymous
 * HttpRequestListener that shows the loading dialog, hides it on finish, and maps response, token
 * and network errors to a toast, tokenError or a network toast. Both payment methods report
 * success the same way, through paySuccess, so the view can't tell which of them finished.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.PayDetailModel;
import com.mellarex.shexiangproperty.model.bean.PayDetailBean;
import com.mellarex.shexiangproperty.view.IPayDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class PayDetailPresenter implements IBasePresenter {
    private PayDetailModel mModel;
    private IPayDetailView mView;

    public PayDetailPresenter(IPayDetailView mView) {
        this.mView = mView;
        mModel = new PayDetailModel();
    }

    public void requestDetail(int id) {
        // The detail comes back as one PayDetailBean, not a list, and goes to initUI as received.
        mModel.requestDetail(id, new HttpRequestListener<PayDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int code, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, PayDetailBean bean) {
                mView.initUI(bean);
            }
        });
    }

    /**
     * Forwards payType, payId and authCode to the model's onlinePay. The returned payCode is not
     * used.
     */
    public void onLinePay(int payType, int payId, String authCode) {
        mModel.onlinePay(payType, payId, authCode, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String msg) {
                // A failed payment shows the server's message as a toast; the error code is not
                // passed on.
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int code, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String payCode) {
                mView.paySuccess();
            }
        });
    }

    public void outLinePay(int payType, int payId) {
        // Same as onLinePay but without an authCode and calling the model's outlinePay. Its
        // payCode result is also ignored, and success calls paySuccess.
        mModel.outlinePay(payType, payId, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int code, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String payCode) {
                mView.paySuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Cancels through the single model that all three methods share.
        mModel.cancelRequest();
    }
}
