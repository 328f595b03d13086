/*
 * Serves a form screen: requestGroup fetches a group list and hands it to the view through
 * requestMemBerSuccess, and submit sends the form fields through OABusinessModel. In both requests
 * onPerExecute shows the view's loading dialog and onPostExecute cancels it. Errors become a
 * toast, a token error goes to the view's tokenError, and a network failure to the network toast.
 * Since both requests use the same dialog, whichever finishes first dismisses it. clear cancels
 * the model's pending request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OABusinessModel;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.view.IOABusinessView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OABusinessPresenter implements IBasePresenter {

    private OABusinessModel mModel;
    private IOABusinessView mView;

    public OABusinessPresenter(IOABusinessView mView) {
        this.mView = mView;
        mModel = new OABusinessModel();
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
                // The list goes to the view as received, with no null or empty check.
                mView.requestMemBerSuccess(list);
            }
        });
    }

    /**
     * startTime and endTime are passed to the model unchanged. No order between them is checked here.
     */
    public void submit(String destination, long startTime, long endTime, String leaveDays, String leaveReason,
            String applicant, String approverIds) {
        // approverIds is a single String, so combining several ids into it is left to the caller.
        mModel.submit(destination, startTime, endTime, leaveDays, leaveReason, applicant, approverIds,
                new HttpRequestListener<String>() {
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
                        // The response body s is ignored; success reaches the view without data.
                        mView.commitSuccess();
                    }
                });
    }

    @Override
    public void clear() {
        // Called when the view goes away, so a late response does not reach it.
        mModel.cancelRequest();
    }
}
