/*
 * Loads the patrol list from PatrolListModel and passes it to the view, with a flag deciding
 * whether a loading dialog appears. Error, token and network failures go to a toast, tokenError or
 * a network toast, and clear cancels the model's requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.PatrolListModel;
import com.mellarex.shexiangproperty.model.bean.PatrolListBean;
import com.mellarex.shexiangproperty.view.IPatrolListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class PatrolListPresenter implements IBasePresenter {
    private IPatrolListView mView;
    private PatrolListModel mModel;

    public PatrolListPresenter(IPatrolListView patrolListView) {
        mView = patrolListView;
        mModel = new PatrolListModel();
    }

    /**
     * isFirst is final so the anonymous listener can read it. true shows the loading dialog, and
     * false requests without one.
     */
    public void requestList(final boolean isFirst) {
        mModel.requestList(new HttpRequestListener<List<PatrolListBean>>() {
            @Override
            public void onPerExecute() {
                if (isFirst) {
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                // Both calls run whatever isFirst was. So cancelLoadingDialog is called even when
                // no dialog was shown, and onRefreshComplete is called on every finish.
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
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
            public void onResponseSuccess(int code, List<PatrolListBean> beans) {
                // The list goes to setList as received, with no check for null or empty.
                mView.setList(beans);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
