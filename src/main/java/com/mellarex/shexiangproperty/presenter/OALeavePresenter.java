/*
 * Connects a leave-request view to OALeaveModel. It loads the list of application types, loads the
 * approver groups and submits a filled-in request. Each public method gives the model an anonymous
 * HttpRequestListener that turns the model's callbacks into view calls: a loading dialog around
 * the request, a toast with the server message on a response error, tokenError on a token failure,
 * a network toast on a network failure, and a method-specific view call on success. The view and
 * model are set once in the constructor and shared by every request, and clear cancels the model's
 * requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OALeaveModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.view.IOALeaveView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OALeavePresenter implements IBasePresenter {
    /**
     * Set once in the constructor; every listener created below reports to this same view.
     */
    private IOALeaveView mView;
    private OALeaveModel mModel;

    public OALeavePresenter(IOALeaveView view) {
        mView = view;
        mModel = new OALeaveModel();
    }

    /**
     * 申请类型
     */
    public void requestType() {
        // On success the KeyValueBean list goes to requestTypeSuccess as received, with no check
        // for null or empty. The response code is ignored in every branch.
        mModel.requestType(new HttpRequestListener<List<KeyValueBean>>() {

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
                // Only the server message is shown; the error code is dropped, so the view can
                // tell failures apart only by which callback fired.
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
            public void onResponseSuccess(int code, List<KeyValueBean> beans) {
                mView.requestTypeSuccess(beans);
            }
        });
    }

    public void requestGroup() {
        // Calls the model's requestNumber, not a method named for groups, and reports the
        // OAGroupBean list through requestMemBerSuccess.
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
            public void onResponseSuccess(int code, List<OAGroupBean> beans) {
                mView.requestMemBerSuccess(beans);
            }
        });
    }

    /**
     * 提交申请
     */
    public void submit(int leaveType, long startTime, long endTime, String leaveDays, String leaveReason, String applicant, String approverIds) {
        // All seven values go to the model in the order received. The string returned on success
        // is dropped, and the view only learns that the commit worked.
        mModel.submit(leaveType, startTime, endTime, leaveDays, leaveReason, applicant, approverIds, new HttpRequestListener<String>() {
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
            public void onResponseSuccess(int code, String url) {
                mView.commitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest; the presenter holds no other state to release.
        mModel.cancelRequest();
    }
}
