/*
 * List screen callbacks that receive UserCenterListInfoBean items and learn when a refresh has
 * finished.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.UserCenterListInfoBean;

import java.util.List;

public interface IUserCenterListView extends IBaseView {

    void setList(List<UserCenterListInfoBean> list);

    void onRefreshComplete();
}
