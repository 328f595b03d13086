/*
 * Loads one list from ConstantModel into an IConstantView, filtered by an info type and a keyword.
 * The view's refresh callbacks mark the start and end of the request. Server errors show as a
 * toast, token errors go to tokenError and network failures show the network toast. On success the
 * list is set on the view, and clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.ConstantModel;
import com.mellarex.shexiangproperty.model.bean.ConstantBean;
import com.mellarex.shexiangproperty.view.IConstantView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class ConstantPresenter implements IBasePresenter {

    private IConstantView mView;
    private ConstantModel mModel;

    public ConstantPresenter(IConstantView view) {
        mView = view;
        mModel = new ConstantModel();
    }

    /**
     * Loads the list of one infoType filtered by keyword; progress shows through the view's
     * refresh callbacks, not a loading dialog.
     */
    public void requestAllList(int infoType, String keyword) {
        mModel.requestList(infoType, keyword, new HttpRequestListener<List<ConstantBean>>() {
            @Override
            public void onPerExecute() {
                mView.onStartRefresh();
            }

            @Override
            public void onPostExecute() {
                // The dialog is cancelled even though onPerExecute never opened one; with
                // onCompleteRefresh this clears either busy state once the request ends.
                mView.cancelLoadingDialog();
                mView.onCompleteRefresh();
            }

            @Override
            public void onResponseError(int statusCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int statusCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, List<ConstantBean> data) {
                // The list goes to setList without a null or empty check.
                mView.setList(data);
            }
        });
    }

    @Override
    public void clear() {
        // This cancels the list request still running in the model.
        mModel.cancelRequest();
    }
}
