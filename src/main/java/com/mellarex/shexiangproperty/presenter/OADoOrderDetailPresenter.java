/*
 * Loads one record by id through OADoOrderDetailModel and lets the view act on it. requestDetail
 * hands the fetched bean to initUI, and submit sends the id with a status and remark, then calls
 * submitSuccess. Both requests show the loading dialog in onPerExecute and hide it in
 * onPostExecute. The detail is not reloaded after a submit; any refresh is up to the view. clear
 * cancels the model's pending request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OADoOrderDetailModel;
import com.mellarex.shexiangproperty.model.bean.OADoOrderDetailBean;
import com.mellarex.shexiangproperty.view.IOADoOrderDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class OADoOrderDetailPresenter implements IBasePresenter {

    private IOADoOrderDetailView mView;
    private OADoOrderDetailModel mModel;

    public OADoOrderDetailPresenter(IOADoOrderDetailView mView) {
        this.mView = mView;
        mModel = new OADoOrderDetailModel();
    }

    public void requestDetail(int id) {
        mModel.requestDetail(id, new HttpRequestListener<OADoOrderDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int code, OADoOrderDetailBean doOrderDetailBean) {
                // The bean goes to initUI unchecked, so a null body reaches the view as null.
                mView.initUI(doOrderDetailBean);
            }
        });
    }

    /**
     * status and remark are passed unchanged; which status values are valid is not checked here.
     */
    public void submit(int id, int status, String remark) {
        mModel.submit(id, status, remark, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int code, String s) {
                // The reply text is dropped; the view gets only a success signal.
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the model's pending request when the view is torn down.
        mModel.cancelRequest();
    }
}
