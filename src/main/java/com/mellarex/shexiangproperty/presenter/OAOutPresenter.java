/*
 * Connects the view behind IOAOutView to OAOutModel: it loads the approver groups and submits a
 * request. Both methods give the model an anonymous HttpRequestListener. That listener shows a
 * loading dialog in onPerExecute and hides it in onPostExecute. It sends response, token and
 * network failures to a toast, tokenError or a network toast. The view and model are fixed in the
 * constructor, and clear cancels the model's requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.OAOutModel;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.view.IOAOutView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class OAOutPresenter implements IBasePresenter {
    private IOAOutView mView;
    private OAOutModel mModel;

    public OAOutPresenter(IOAOutView view) {
        mView = view;
        mModel = new OAOutModel();
    }

    public void requestGroup() {
        // Same flow as OALeavePresenter.requestGroup: the model's requestNumber is called, and the
        // OAGroupBean list goes to requestMemBerSuccess unchanged.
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
            public void onResponseSuccess(int code, List<OAGroupBean> t) {
                mView.requestMemBerSuccess(t);
            }
        });
    }

    /**
     * Here the first argument is the destination, a String; OALeavePresenter.submit takes the leave
     * type, an int. The other fields are passed through in the same order.
     */
    public void submit(String destination, long startTime, long endTime, String leaveDays, String leaveReason, String applicant, String approverIds) {
        // The string returned on success, named imgUrl here, is ignored; the view is told only
        // through commitSuccess.
        mModel.submit(destination, startTime, endTime, leaveDays, leaveReason, applicant, approverIds, new HttpRequestListener<String>() {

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
                // The server message is shown as given; the code is not passed to the view.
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
            public void onResponseSuccess(int code, String imgUrl) {
                mView.commitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest; nothing else here needs releasing.
        mModel.cancelRequest();
    }
}
