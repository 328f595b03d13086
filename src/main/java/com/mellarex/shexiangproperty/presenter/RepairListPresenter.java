/*
 * Loads repairs filtered by repairType and status through RepairListModel and hands each result to
 * an IRepairListView. A first load starts the view's refresh indicator rather than a dialog. Every
 * request ends by closing the dialog and the refresh indicator, and errors go to toasts or
 * tokenError.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.RepairListModel;
import com.mellarex.shexiangproperty.model.bean.RepairListBean;
import com.mellarex.shexiangproperty.view.IRepairListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class RepairListPresenter implements IBasePresenter {

    private IRepairListView mView;
    private RepairListModel mModel;

    public RepairListPresenter(IRepairListView view) {
        mView=view;
        mModel=new RepairListModel();
    }

    /**
     * Loads the repairs of the given repairType and status. setList receives only the returned
     * page, and replacing or extending the list is left to the view.
     */
    public void requestRepairList(boolean isFirst,int repairType,int status){
        mModel.requestRepairList(repairType, status, new HttpRequestListener<List<RepairListBean>>() {
            @Override
            public void onPerExecute() {
                // On later calls onRefreshStart is not called here.
                if (isFirst)
                mView.onRefreshStart();
            }

            @Override
            public void onPostExecute() {
                // Both run after every request, whether it was a first load or a refresh.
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
            public void onResponseSuccess(int code, List<RepairListBean> result) {
                mView.setList(result);
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the model's pending request.
        mModel.cancelRequest();
    }
}
