/*
 * Loads a paged list of sign records through SignModel and signs a record in or out by id,
 * reporting to an ISignView. Paging state lives in pageNo, which requestList reads when building a
 * request and advances after each non-empty page. resetPageNo must run before a reload so the next
 * response replaces the list instead of appending to it. signIn and signOut pass single-record
 * results to the view and leave paging alone.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.SignModel;
import com.mellarex.shexiangproperty.model.bean.SignListBean;
import com.mellarex.shexiangproperty.view.ISignView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

public class SignPresenter implements IBasePresenter {

    private ISignView mView;

    private SignModel mModel;

    /**
     * Sent with every list request; nothing here changes it.
     */
    private int pageSize = 10;

    /**
     * Next page to fetch, starting at 1. While it is 1, a response replaces the list rather than
     * appending.
     */
    private int pageNo = 1;

    public SignPresenter(ISignView mView) {
        this.mView = mView;
        mModel = new SignModel();
    }

    /**
     * After this, the next requestList asks for page 1 and its result replaces the view's list.
     */
    public void resetPageNo(){
        pageNo = 1;
    }

    /**
     * 获取签到列表
     */
    public void requestList(final boolean isFirst) {
        // pageNo is read now but advanced only on success. Two calls issued before the first
        // returns therefore ask for the same page.
        mModel.signList(pageSize, pageNo, new HttpRequestListener<List<SignListBean>>() {

            @Override
            public void onPerExecute() {
                // isFirst only controls the dialog; which page is fetched depends on pageNo alone.
                if (isFirst)
                    mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                // Dismissal runs even when isFirst was false and no dialog was shown.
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
            public void onResponseSuccess(int errCode, List<SignListBean> object) {

                // A null or empty page leaves pageNo untouched, so the next call asks for the same
                // page again; an empty page 1 empties the list. For example, after pages 1 and 2
                // pageNo is 3, and an empty page 3 keeps it at 3.
                if (object != null && object.size() > 0) {
                    if (pageNo == 1) {
                        mView.setList(object);
                    } else{
                        mView.appendList(object);
                    }

                    pageNo++;
                } else if (pageNo == 1) {
                    mView.setList(new ArrayList<SignListBean>());
                }

                // Also called from onPostExecute, so the view's refresh-complete handler can run
                // more than once.
                mView.onRefreshComplete();
            }
        });
    }

    /**
     * Sends the record id; the returned SignListBean goes to signInSuccess, and pageNo is not
     * touched.
     */
    public void signIn(String id) {
        mModel.signIn(id, new HttpRequestListener<SignListBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int errCode, SignListBean object) {
                mView.signInSuccess(object);
            }
        });
    }

    public void signOut(String id) {
        // Mirrors signIn, with the result delivered to signOutSuccess instead.
        mModel.signOut(id, new HttpRequestListener<SignListBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int errCode, SignListBean object) {
                mView.signOutSuccess(object);
            }
        });
    }

    @Override
    public void clear() {
        // Cancels whichever list, sign-in or sign-out request the shared model holds.
        mModel.cancelRequest();
    }
}
