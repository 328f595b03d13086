/*
 * Searches resources through UserCenterModel in four ways: by name, phone, ID card, or building,
 * unit and door number. Each search reports its result to its own view method, so the view can
 * tell which search produced a list. All four share the same loading-dialog and error handling and
 * pass results through without checks. clear has an empty body, so a search still in flight keeps
 * its listener and can still call the view afterwards.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.UserCenterModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterListBean;
import com.mellarex.shexiangproperty.view.IUserCenterView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class UserCenterPresenter implements IBasePresenter {

    private IUserCenterView mView;

    /**
     * Shared by all four searches; nothing in this class cancels its requests.
     */
    private UserCenterModel mModel;

    public UserCenterPresenter(IUserCenterView mView) {
        this.mView = mView;
        mModel = new UserCenterModel();
    }

    /**
     * 根据姓名查找资源
     *
     * @param name
     */
    public void requestListForName(String name) {
        // name is forwarded unchanged; blank or null input is not filtered here.
        mModel.requestListForName(name, new HttpRequestListener<List<UserCenterListBean>>() {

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
            public void onResponseSuccess(int errCode, List<UserCenterListBean> object) {
                // No null or empty check is made, so the view must handle both.
                mView.selectForNameSuccess(object);
            }
        });
    }

    /**
     * 根据电话查找资源
     *
     * @param phone
     */
    public void requestListForPhone(String phone) {
        // phone goes to the model as given; format checks, if any, happen elsewhere.
        mModel.requestListForPhone(phone, new HttpRequestListener<List<UserCenterListBean>>() {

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
            public void onResponseSuccess(int errCode, List<UserCenterListBean> object) {
                // Delivered unchecked to selectForPhoneSuccess, just as the name search is.
                mView.selectForPhoneSuccess(object);
            }
        });
    }

    /**
     * 根据身份证查找资源
     *
     * @param idCard
     */
    public void requestListForIdCard(String idCard) {
        // idCard is passed through unchanged.
        mModel.requestListForIdCard(idCard, new HttpRequestListener<List<UserCenterListBean>>() {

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
            public void onResponseSuccess(int errCode, List<UserCenterListBean> object) {
                // Delivered unchecked to selectForIdCardSuccess.
                mView.selectForIdCardSuccess(object);
            }
        });
    }

    /**
     * 根据楼栋单元门号查找资源
     *
     * @param building
     * @param unit
     * @param doorNum
     */
    public void requestListForBuilding(String building, String unit, String doorNum) {
        // The three parts are passed separately, in building, unit, doorNum order; this method
        // does not combine them.
        mModel.requestListForBuilding(building, unit, doorNum, new HttpRequestListener<List<UserCenterListBean>>() {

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
            public void onResponseSuccess(int errCode, List<UserCenterListBean> object) {
                // Delivered unchecked to selectForBuildingSuccess.
                mView.selectForBuildingSuccess(object);
            }
        });
    }

    /**
     * Nothing is cancelled here, unlike the presenters whose clear calls cancelRequest.
     */
    @Override
    public void clear() {

    }
}
