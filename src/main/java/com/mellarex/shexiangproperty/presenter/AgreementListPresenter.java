/*
 * Loads one filtered list through AgreementListModel into an IAgreementListView. The listener
 * shows the loading dialog while the request runs and sends server, token and network errors to
 * the matching view methods. On success it sets the list on the view, and clear cancels the
 * model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.AgreementListModel;
import com.mellarex.shexiangproperty.model.bean.AgreementListBean;
import com.mellarex.shexiangproperty.view.IAgreementListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AgreementListPresenter implements IBasePresenter {
    private IAgreementListView mView;
    private AgreementListModel mModel;

    public AgreementListPresenter(IAgreementListView view) {
        mView = view;
        mModel = new AgreementListModel();
    }

    /**
     * regionId and contractType go to the model unchanged; there is no range check here.
     */
    public void requestList(int regionId, int contractType) {
        mModel.requestList(regionId, contractType, new HttpRequestListener<List<AgreementListBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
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
            public void onResponseSuccess(int statusCode, List<AgreementListBean> data) {
                // setList is called with the delivered list as it is, even when that list is null
                // or empty.
                mView.setList(data);
            }
        });
    }

    @Override
    public void clear() {
        // This cancels any list request the model still has running.
        mModel.cancelRequest();
    }
}
