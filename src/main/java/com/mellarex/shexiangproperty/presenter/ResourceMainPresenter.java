/*
 * Fetches the region list through ResourceMainModel and forwards it to an IResourceMainView.
 * requestRegionList and requestRegionList2 send the same model request and handle loading, error,
 * token and network callbacks the same way. They differ only in which view method receives a
 * non-empty list: requestRegionListSuccess or requestRegionListSuccess2. clear cancels the model's
 * request, and both methods share that one model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.ResourceMainModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IResourceMainView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class ResourceMainPresenter implements IBasePresenter{

    /**
     * Receives every callback in this class; set once in the constructor.
     */
    private IResourceMainView mView;

    private ResourceMainModel mModel;

    /**
     * Each presenter builds its own model, so clear cancels only requests started through this
     * instance.
     */
    public ResourceMainPresenter(IResourceMainView mView) {
        this.mView = mView;
        mModel = new ResourceMainModel();
    }

    public void requestRegionList(){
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
            public void onResponseSuccess(int errCode, List<KeyValueBean> object) {

                // A null or empty list makes no view call at all, so the view keeps what it showed
                // before. For example, a zero-length response leaves an earlier region list in
                // place.
                if (object != null && object.size() > 0){
                    mView.requestRegionListSuccess(object);
                }
            }
        });
    }

    public void requestRegionList2(){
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
            public void onResponseSuccess(int errCode, List<KeyValueBean> object) {

                // Same guard as requestRegionList; only the target view method differs.
                if (object != null && object.size() > 0){
                    mView.requestRegionListSuccess2(object);
                }
            }
        });
    }

    /**
     * One model serves both region requests, so this single cancel covers either.
     */
    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
