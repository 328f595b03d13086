/*
 * Loads one goods item by id through GoodsDetailModel and passes the result to
 * requestDetailSuccess. The loading dialog is shown while the request runs, and server, token and
 * network failures are routed to the matching view methods. clear cancels requests through the
 * model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.GoodsDetailModel;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailBean;
import com.mellarex.shexiangproperty.view.IGoodsDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class GoodsDetailPresenter implements IBasePresenter{

    private IGoodsDetailView mView;

    private GoodsDetailModel mModel;

    public GoodsDetailPresenter(IGoodsDetailView iGoodsDetailView) {
        this.mView = iGoodsDetailView;
        mModel = new GoodsDetailModel();
    }

    /**
     * Each call starts a new request; no result is cached in the presenter, so calling again loads
     * the item again.
     */
    public void requestDetail(int id){
        mModel.requestDetail(id, new HttpRequestListener<GoodsDetailBean>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int code, String info) {
                mView.showToast(info);
            }

            @Override
            public void onTokenError(int code, String info) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int code, GoodsDetailBean data) {
                mView.requestDetailSuccess(data);
            }
        });

    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
