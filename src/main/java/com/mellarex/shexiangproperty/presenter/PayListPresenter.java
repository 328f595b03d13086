/*
 * Searches the payment list through PayListModel by one of three keys: name, phone or ID card.
 * Each search calls requestPayList with a numeric mode and only the matching key filled in,
 * leaving the other two null. Results go to a separate success method on the view, so it knows
 * which search answered. The loading dialog and error handling are the same for all three: a toast
 * with the server message, tokenError, or a network toast. clear cancels the model's requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.PayListModel;
import com.mellarex.shexiangproperty.model.bean.PayListBean;
import com.mellarex.shexiangproperty.view.IPayListView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class PayListPresenter implements IBasePresenter {
    private IPayListView mView;
    private PayListModel mModel;

    public PayListPresenter(IPayListView listView) {
        this.mView = listView;
        this.mModel = new PayListModel();
    }

    public void requestListByName(String name) {
        // Mode 1 goes with the name in the second argument, and phone and idCard are null. For
        // example, requestListByName("abc") calls requestPayList(1, "abc", null, null, listener).
        mModel.requestPayList(1, name, null, null, new HttpRequestListener<List<PayListBean>>() {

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
            public void onResponseSuccess(int code, List<PayListBean> beans) {
                // The result list goes to the name-specific callback so it does not mix with phone
                // or ID card results.
                mView.selectForNameSuccess(beans);
            }
        });
    }

    public void requestListByPhone(String phone) {
        // Mode 2 pairs with the phone in the third argument, with name and idCard null; results go
        // to selectForPhoneSuccess.
        mModel.requestPayList(2, null, phone, null, new HttpRequestListener<List<PayListBean>>() {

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
            public void onResponseSuccess(int code, List<PayListBean> beans) {
                mView.selectForPhoneSuccess(beans);
            }
        });
    }

    public void requestListByIdCard(String idCard) {
        // Mode 3 pairs with the ID card in the fourth argument. The string is passed on as
        // received, with no check here for null or empty.
        mModel.requestPayList(3, null, null, idCard, new HttpRequestListener<List<PayListBean>>() {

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
            public void onResponseSuccess(int code, List<PayListBean> beans) {
                mView.selectForIdCardSuccess(beans);
            }
        });
    }

    @Override
    public void clear() {
        // Delegates to the shared model's cancelRequest.
        mModel.cancelRequest();
    }
}
