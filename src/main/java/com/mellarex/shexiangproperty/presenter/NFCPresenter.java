/*
 * Sends an NFC tag's id and point name to the server through NFCModel and reports the result to
 * INFCView. The request shows a loading dialog in onPerExecute and cancels it in onPostExecute.
 * Server messages become toasts, token errors go to tokenError and success calls submitSuccess.
 * clear calls the model's cancelRequest.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.NFCModel;
import com.mellarex.shexiangproperty.view.INFCView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class NFCPresenter implements IBasePresenter{

    private INFCView mView;
    private NFCModel mModel;

    public NFCPresenter(INFCView view) {
        mView = view;
        mModel = new NFCModel();
    }

    /**
     * nfcId and pointName are forwarded as given. The response body is ignored on success.
     */
    public void submit(String nfcId, String pointName) {

        mModel.submit(nfcId, pointName, new HttpRequestListener<String>() {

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
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int requestId, String data) {
                mView.submitSuccess();
            }
        });
    }

    /**
     * Only cancels the model request. The view reference stays set.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();

    }
}
