/*
 * Fetches one of three lists for an ownerId through UserCenterListModel: payList, repairList or
 * adviceList. Each sends its result to the same IUserCenterListView.setList. The three methods
 * differ only in which model call they make. needLoadingView decides whether a dialog appears,
 * while onPostExecute always dismisses it and ends the view's refresh state. Because all three
 * write through setList, whichever response arrives last decides what the list shows.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.UserCenterListModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterListInfoBean;
import com.mellarex.shexiangproperty.view.IUserCenterListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class UserCenterListPresenter implements IBasePresenter {

    private IUserCenterListView mView;

    private UserCenterListModel mModel;

    public UserCenterListPresenter(IUserCenterListView mView) {
        this.mView = mView;
        mModel = new UserCenterListModel();
    }

    /**
     * needLoadingView is final so the anonymous listener can read it when the request starts.
     */
    public void payList(final boolean needLoadingView,int ownerId) {
        mModel.payList(ownerId, new HttpRequestListener<List<UserCenterListInfoBean>>() {

            @Override
            public void onPerExecute() {
                if (needLoadingView)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // Dismissal is called whether or not a dialog was shown, which covers the
                // needLoadingView false case.
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                mView.showToast(errMsg);
            }

            @Override
            public void onTokenError(int errCode, String errMsg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errCode, List<UserCenterListInfoBean> object) {
                // Passed on unchecked, so a null or empty response replaces the list as is. There
                // is no paging, and each response replaces rather than appends.
                mView.setList(object);
            }
        });
    }

    public void repairList(final boolean needLoadingView, int ownerId) {
        // The loading dialog is shown only when needLoadingView is true.
        mModel.repairList(ownerId, new HttpRequestListener<List<UserCenterListInfoBean>>() {

            @Override
            public void onPerExecute() {
                if (needLoadingView)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                mView.showToast(errMsg);
            }

            @Override
            public void onTokenError(int errCode, String errMsg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errCode, List<UserCenterListInfoBean> object) {
                // Same replace-all delivery as payList, so repair results overwrite any list shown
                // before.
                mView.setList(object);
            }
        });
    }

    public void adviceList(final boolean needLoadingView, int ownerId) {
        // Same pattern as payList, but fetches the advice list for the owner.
        mModel.adviceList(ownerId, new HttpRequestListener<List<UserCenterListInfoBean>>() {

            @Override
            public void onPerExecute() {
                if (needLoadingView)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
                mView.onRefreshComplete();
            }

            @Override
            public void onResponseError(int errCode, String errMsg) {
                mView.showToast(errMsg);
            }

            @Override
            public void onTokenError(int errCode, String errMsg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errCode, List<UserCenterListInfoBean> object) {
                // Overwrites the shared list, just as the other two methods do.
                mView.setList(object);
            }
        });
    }

    @Override
    public void clear() {
        // The single model carries all three list requests, so one cancel covers whichever is
        // pending.
        mModel.cancelRequest();
    }
}
