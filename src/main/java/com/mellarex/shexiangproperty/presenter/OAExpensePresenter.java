/*
 * Serves an expense form through OAExpenseModel with three requests: requestType loads key-value
 * options for requestTypeSuccess, requestGroup loads a group list for requestMemBerSuccess, and
 * submit sends the form. All three show the loading dialog in onPerExecute and cancel it in
 * onPostExecute. If two run at once, the first to finish hides the dialog while the other is still
 * pending. Response errors become a toast, token errors go to tokenError, and network failures to
 * the network toast. clear cancels the model's pending request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OAExpenseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.view.IOAExpenseView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OAExpensePresenter implements IBasePresenter {

    private IOAExpenseView mView;
    private OAExpenseModel mModel;

    public OAExpensePresenter(IOAExpenseView mView) {
        this.mView = mView;
        mModel = new OAExpenseModel();
    }

    public void requestType() {
        // Results go to requestTypeSuccess, separate from the group list, so the view can fill
        // each picker independently.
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
            public void onResponseSuccess(int code, List<KeyValueBean> list) {
                // Forwarded as received; an empty or null list is left to the view to handle.
                mView.requestTypeSuccess(list);
            }
        });
    }

    public void requestGroup() {
        // Same handling as in the other form presenters; only the view callback differs in name.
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
                // No filtering or ordering is applied to the groups before the view gets them.
                mView.requestMemBerSuccess(list);
            }
        });
    }

    /**
     * type is an int and money is a String. All values are passed to the model unchanged.
     */
    public void submit(String money, int type, String reason, String applicant, String approverIds) {
        // money stays a String, so any parsing, rounding or format check has to happen before this
        // call or on the server.
        mModel.submit(money, type, reason, applicant, approverIds, new HttpRequestListener<String>() {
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
                // The reply body s is not used; the view only learns that the submit succeeded.
                mView.commitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the model's pending request when the view goes away.
        mModel.cancelRequest();
    }
}
