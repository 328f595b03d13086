/*
 * Extends IBaseView with requestTypeSuccess for a KeyValueBean list, requestMemBerSuccess for an
 * OAGroupBean list, and a no-argument commitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;

import java.util.List;

public interface IOAExpenseView extends IBaseView{

    void requestTypeSuccess(List<KeyValueBean> list);

    void requestMemBerSuccess(List<OAGroupBean> list);

    void commitSuccess();
}
