/*
 * Callbacks that receive UserCenterListBean results from four kinds of lookup, by phone number, ID
 * card, name or building, each with its own method so the screen can tell the results apart.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.UserCenterListBean;

import java.util.List;

public interface IUserCenterView extends IBaseView {

    void selectForPhoneSuccess(List<UserCenterListBean> result);

    void selectForIdCardSuccess(List<UserCenterListBean> result);

    void selectForNameSuccess(List<UserCenterListBean> result);

    void selectForBuildingSuccess(List<UserCenterListBean> result);
}
