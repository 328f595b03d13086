/*
 * Loads one filtered list through AdvertisementListModel and hands it to an
 * IAdvertisementListView. The listener shows the loading dialog while the request runs and reports
 * server, token and network errors to the view. On success it sets the list on the view, and clear
 * asks the model to cancel the request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.AdvertisementListModel;
import com.mellarex.shexiangproperty.model.bean.AdvertisementListBean;
import com.mellarex.shexiangproperty.view.IAdvertisementListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AdvertisementListPresenter implements IBasePresenter {
    private IAdvertisementListView mView;
    private AdvertisementListModel mModel;

    public AdvertisementListPresenter(IAdvertisementListView view) {
        mView = view;
        mModel = new AdvertisementListModel();
    }

    /**
     * type and regionId go to the model unchanged; there is no range check here.
     */
    public void requestList(int type, int regionId) {
        mModel.requestList(type, regionId, new HttpRequestListener<List<AdvertisementListBean>>() {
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
            public void onResponseSuccess(int statusCode, List<AdvertisementListBean> data) {
                // There is no null or empty check, so setList also receives a null or empty list
                // as delivered.
                mView.setList(data);
            }
        });
    }

    @Override
    public void clear() {
        // This cancels any list request still running in the model.
        mModel.cancelRequest();
    }
}
