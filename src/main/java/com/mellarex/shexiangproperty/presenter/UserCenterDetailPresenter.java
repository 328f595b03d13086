/*
 * Loads one owner's detail by ownerId through UserCenterDetailModel and passes it to an
 * IUserCenterDetailView's initUI. The listener shows and dismisses the loading dialog and routes
 * response, token and network errors to separate view methods. clear cancels the model's request.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.UserCenterDetailModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterDetailBean;
import com.mellarex.shexiangproperty.view.IUserCenterDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

public class UserCenterDetailPresenter implements IBasePresenter {

    private IUserCenterDetailView mView;

    private UserCenterDetailModel mModel;

    public UserCenterDetailPresenter(IUserCenterDetailView mView) {
        this.mView = mView;
        mModel = new UserCenterDetailModel();
    }

    /**
     * ownerId is forwarded unchanged; no range check is made here.
     */
    public void requestDetail(int ownerId) {
        mModel.requestDetail(ownerId, new HttpRequestListener<UserCenterDetailBean>() {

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
                // Only errMsg is shown; errCode goes unused.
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
            public void onResponseSuccess(int errCode, UserCenterDetailBean object) {
                // There is no null check, so initUI receives the bean exactly as the model
                // delivers it.
                mView.initUI(object);
            }
        });
    }

    @Override
    public void clear() {
        // Cancels the detail request held by this presenter's model.
        mModel.cancelRequest();
    }
}
