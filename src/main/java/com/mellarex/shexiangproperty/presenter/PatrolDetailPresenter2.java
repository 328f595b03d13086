/*
 * Makes the same two calls as PatrolDetailPresenter on a PatrolDetailModel, but reports to
 * IPatrolDetailView2. The detail list goes to setList instead of initUI, and the end of a detail
 * request also ends the view's refresh. Each request wraps itself in the view's loading dialog and
 * turns response, token and network errors into a toast, tokenError or a network toast. clear
 * cancels the model's requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.PatrolDetailModel;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;
import com.mellarex.shexiangproperty.view.IPatrolDetailView2;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class PatrolDetailPresenter2 implements IBasePresenter {

    private IPatrolDetailView2 mView;
    private PatrolDetailModel mModel;

    public PatrolDetailPresenter2(IPatrolDetailView2 mView) {
        this.mView = mView;
        mModel = new PatrolDetailModel();
    }

    public void requestDetail(int id) {
        mModel.requestDetail(id, new HttpRequestListener<List<PatrolDetailBean>>() {

            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                // The refresh is ended here rather than in onResponseSuccess, so an error callback
                // does not leave the refresh running, as long as the model calls onPostExecute
                // after it.
                mView.refreshComplete();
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
            public void onResponseSuccess(int code, List<PatrolDetailBean> beans) {
                // The list goes to setList as received, with no check for null or empty.
                mView.setList(beans);
            }
        });
    }

    public void sign(int pointId, String snCode) {
        // Unlike requestDetail, sign does not end the refresh in onPostExecute; only the dialog is
        // hidden.
        mModel.sign(pointId, snCode, new HttpRequestListener<String>() {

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
            public void onResponseSuccess(int code, String name) {
                // The returned name is ignored; signSuccess takes no arguments.
                mView.signSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
