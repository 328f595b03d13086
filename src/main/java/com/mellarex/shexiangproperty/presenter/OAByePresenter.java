/*
 * Backs a form screen through IOABusinessModel's counterpart IOAByeModel: requestGroup fetches a
 * group list for the view, and submit sends a time, reason, applicant and approver ids. Each
 * request shows the loading dialog in onPerExecute and cancels it in onPostExecute, so overlapping
 * requests share one dialog and the first to finish dismisses it. Errors, token errors and network
 * failures each map to their own view call. clear cancels the model's pending request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.IOAByeModel;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.view.IOAByeView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OAByePresenter implements IBasePresenter {

    private IOAByeView mView;
    private IOAByeModel mModel;

    public OAByePresenter(IOAByeView mView) {
        this.mView = mView;
        mModel = new IOAByeModel();
    }

    public void requestGroup() {
        mModel.requestNumber(new HttpRequestListener<List<OAGroupBean>>() {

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
            public void onResponseSuccess(int code, List<OAGroupBean> list) {
                // Passed through unchanged; the view must handle a null or empty list itself.
                mView.requestMemBerSuccess(list);
            }
        });
    }

    /**
     * reason is a String here, passed to the model unchanged.
     */
    public void submit(long leaveTime, String reason, String applicant, String approverIds) {
        // leaveTime is a long sent as is; no range or order check happens here.
        mModel.submit(leaveTime, reason, applicant, approverIds, new HttpRequestListener<String>() {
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
                // The server's reply text is discarded; only the fact of success is reported.
                mView.commitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Stops the pending request so its callbacks no longer reach the view.
        mModel.cancelRequest();
    }
}
