/*
 * Searches keys by region and keyword through KeyListModel and passes the results to
 * IKeyListView.setList. Response errors show a toast, token failures call tokenError, and network
 * failures show the network toast. The needDialog flag lets a caller skip showing the loading
 * dialog while the rest of the flow stays the same. clear cancels through the one model built in
 * the constructor.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.KeyListModel;
import com.mellarex.shexiangproperty.model.bean.KeyListBean;
import com.mellarex.shexiangproperty.view.IKeyListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class KeyListPresenter implements IBasePresenter {

    private IKeyListView mView;
    private KeyListModel mModel;

    public KeyListPresenter(IKeyListView view) {
        mView = view;
        mModel = new KeyListModel();
    }

    public void requestList(final boolean needDialog, int regionId, String keyword) {
        mModel.requestKeyList(regionId, keyword, new HttpRequestListener<List<KeyListBean>>() {
            @Override
            public void onPerExecute() {
                // Only the showing of the dialog depends on needDialog. When it is false, no
                // dialog is shown, but cancelLoadingDialog still runs on the post callback, so the
                // view must accept cancelling a dialog it never opened.
                if(needDialog){
                    mView.showLoadingDialog();
                }
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyListBean> beans) {
                // Beans go to setList without a null check.
                mView.setList(beans);
            }
        });
    }


    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
