/*
 * Extends IBaseView with three callbacks: one for a MainMsgCountBean, one for a KeyValueBean
 * region list passed together with an android View, and a no-argument logoutSuccess.
 */
package com.mellarex.shexiangproperty.view;

import android.view.View;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.MainMsgCountBean;

import java.util.List;

public interface IMainView extends IBaseView {

    // 获取消息，通知等信息
    void requestMsgCountSuccess(MainMsgCountBean data);

    void requestRegionListSuccess(List<KeyValueBean> list, View view);

    void logoutSuccess();
}
