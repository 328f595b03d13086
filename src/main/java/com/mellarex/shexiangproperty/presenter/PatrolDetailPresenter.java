/*
 * Connects a patrol detail view to PatrolDetailModel. requestDetail loads the PatrolDetailBean
 * list for an id and hands it to initUI, and sign sends a point id with its snCode. Both wrap the
 * request in the view's loading dialog and map response, token and network failures to a toast,
 * tokenError or a network toast. PatrolDetailPresenter2 drives the same model through a different
 * view interface.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.PatrolDetailModel;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;
import com.mellarex.shexiangproperty.view.IPatrolDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class PatrolDetailPresenter implements IBasePresenter {
    private IPatrolDetailView mView;
    private PatrolDetailModel mModel;

    public PatrolDetailPresenter(IPatrolDetailView patrolDetailView) {
        mView = patrolDetailView;
        mModel = new PatrolDetailModel();
    }

    public void requestDetail(int id) {
        // The id is passed straight to the model.
        mModel.requestDetail(id, new HttpRequestListener<List<PatrolDetailBean>>() {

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
            public void onResponseSuccess(int code, List<PatrolDetailBean> beans) {
                // The list is handed to initUI as received, with no check for null or empty.
                mView.initUI(beans);
            }
        });
    }

    /**
     * Sends the snCode exactly as given. The returned name is not used; success only calls
     * signSuccess.
     */
    public void sign(int pointId, String snCode) {
        // Only a response error shows the server's message; the code is dropped, so token and
        // network failures are the only other cases the view can tell apart.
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
                mView.signSuccess();
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the model's cancelRequest.
        mModel.cancelRequest();
    }
}
