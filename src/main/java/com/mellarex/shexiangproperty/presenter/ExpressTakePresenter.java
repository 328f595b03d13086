/*
 * Backs the express take screen with two independent requests through ExpressTakeModel.
 * requestDetail loads details by QR code and passes them to initUI, and take sends the take
 * request and reports takeSuccess. Both show the loading dialog when the request starts and close
 * it in onPostExecute. Server errors go to a toast, token errors to tokenError and network
 * failures to the network toast, while clear cancels requests through the model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.ExpressTakeModel;
import com.mellarex.shexiangproperty.model.bean.ExpressDetailBean;
import com.mellarex.shexiangproperty.view.IExpressTakeView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class ExpressTakePresenter implements IBasePresenter {

    private IExpressTakeView mView;
    private ExpressTakeModel mModel;

    public ExpressTakePresenter(IExpressTakeView iExpressTakeView) {
        this.mView = iExpressTakeView;
        mModel = new ExpressTakeModel();
    }

    /**
     * The loaded detail goes straight to the view; the presenter keeps none of it.
     */
    public void requestDetail(String qrcode){
        mModel.requestDetail(qrcode, new HttpRequestListener<ExpressDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String info) {
                mView.showToast(info);
            }

            @Override
            public void onTokenError(int code, String info) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, ExpressDetailBean data) {
                mView.initUI(data);
            }
        });
    }

    /**
     * take does not depend on an earlier requestDetail call and needs only the QR code.
     */
    public void take(String qrcode){
        mModel.take(qrcode, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String info) {
                mView.showToast(info);
            }

            @Override
            public void onTokenError(int code, String info) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, String data) {
                mView.takeSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
