/*
 * Loads the region list through a ResourceMainModel for an IAgreementMainView. The two public
 * methods send the same model request and share the same dialog, toast, token and network
 * handling. They differ only in which view callback gets the result, so the view can tell which
 * call a result answers. Both drop null or empty lists, and clear cancels the model's requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.ResourceMainModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IAgreementMainView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AgreementMainPresenter implements IBasePresenter {

    private IAgreementMainView mView;
    private ResourceMainModel mModel;

    public AgreementMainPresenter(IAgreementMainView view) {
        mView = view;
        mModel = new ResourceMainModel();
    }

    public void requestRegionList() {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {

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
            public void onResponseSuccess(int statusCode, List<KeyValueBean> data) {
                // When the list is null or empty, nothing is sent on and the view gets no success
                // callback.
                if (data != null && data.size() > 0) {
                    mView.requestRegionListSuccess(data);
                }
            }
        });
    }

    /**
     * This sends the same request as requestRegionList, but a non-empty result goes to
     * requestRegionListSuccess2.
     */
    public void requestRegionList2() {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {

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
            public void onResponseSuccess(int statusCode, List<KeyValueBean> data) {
                if (data != null && data.size() > 0) {
                    // This has the same guard as the first method, so an empty result never
                    // reaches requestRegionListSuccess2.
                    mView.requestRegionListSuccess2(data);
                }
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
