/*
 * Loads the quality or device inspection list through QualityExamineListModel and pushes it to a
 * list view. Both request methods share one callback pattern. A loading dialog appears only on the
 * first load, and after every request the dialog is closed and the refresh is marked complete, so
 * the first load and pull-to-refresh end the same way. Errors go to toasts or tokenError, and
 * clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.QualityExamineListModel;
import com.mellarex.shexiangproperty.model.bean.QualityExamineListBean;
import com.mellarex.shexiangproperty.view.IQualityExamineListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class QualityExamineListPresenter implements IBasePresenter {

    private IQualityExamineListView mView;
    private QualityExamineListModel mModel;

    public QualityExamineListPresenter(IQualityExamineListView view) {
        mView=view;
        mModel=new QualityExamineListModel();
    }

    /**
     * isFirst chooses the blocking dialog for the initial load; later refreshes show no dialog
     * from here. isFirst is read inside the listener, so it must stay effectively final.
     */
    public void requestQualityList(boolean isFirst){
        mModel.requestQualityList(new HttpRequestListener<List<QualityExamineListBean>>() {
            @Override
            public void onPerExecute() {
                if (isFirst)
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // Runs even when isFirst was false and no dialog was opened, and onRefreshComplete
                // also runs after a first load.
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<QualityExamineListBean> result) {
                // The whole returned list is handed over; whether it replaces or extends the shown
                // list is up to the view.
                mView.setList(result);
            }
        });
    }

    /**
     * Same as requestQualityList but for device inspections, feeding the same setList.
     */
    public void requestDeviceList(boolean isFirst){
        mModel.requestDeviceList(new HttpRequestListener<List<QualityExamineListBean>>() {
            @Override
            public void onPerExecute() {
                if (isFirst)
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int code, String responseString) {
                mView.showToast(responseString);
            }

            @Override
            public void onTokenError(int code, String responseString) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, List<QualityExamineListBean> result) {
                mView.setList(result);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
