/*
 * Single callback that fills a user center detail screen from a UserCenterDetailBean.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.UserCenterDetailBean;

public interface IUserCenterDetailView extends IBaseView {

    void initUI(UserCenterDetailBean data);
}
