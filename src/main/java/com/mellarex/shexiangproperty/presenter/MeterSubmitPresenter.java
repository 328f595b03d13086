/*
 * Drives a meter reading screen through MeterSubmitModel. requestInfo loads a meter's details by
 * its code, and submit sends a reading together with a picture path and a remark. Both requests
 * show a loading dialog in onPerExecute and cancel it in onPostExecute. Server messages go to a
 * toast, token errors to tokenError and network failures to showNetErrorToast. The presenter owns
 * its model, and clear calls the model's cancelRequest.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.MeterSubmitModel;
import com.mellarex.shexiangproperty.model.bean.MeterBean;
import com.mellarex.shexiangproperty.view.IMeterSubmitView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class MeterSubmitPresenter implements IBasePresenter {

    private IMeterSubmitView mView;
    private MeterSubmitModel mModel;

    public MeterSubmitPresenter(IMeterSubmitView view) {
        mView = view;
        mModel = new MeterSubmitModel();
    }

    /**
     * The MeterBean returned for meterCode goes unchanged to initUI, which fills the view with it.
     * No result is kept in the presenter.
     */
    public void requestInfo(String meterCode) {
        mModel.requestInfo(meterCode, new HttpRequestListener<MeterBean>() {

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
            public void onResponseSuccess(int requestId, MeterBean data) {
                mView.initUI(data);
            }
        });
    }

    /**
     * All six arguments reach the model's submit in the same order, with no checks here. The
     * String response is not read, and success only triggers submitSuccess.
     */
    public void submit(int type, String snCode, String meterReader, String meterNumber,
                       String picPath, String remark) {

        mModel.submit(type, snCode, meterReader, meterNumber, picPath, remark, new HttpRequestListener<String>() {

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
     * Cancels through the model, since the presenter holds no other request state.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
