/*
 * Declares the same three methods as IOAExpenseView: a KeyValueBean type-list callback, an
 * OAGroupBean member-list callback, and commitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;

import java.util.List;

public interface IOALeaveView extends IBaseView{
    void requestTypeSuccess(List<KeyValueBean> list);

    void requestMemBerSuccess(List<OAGroupBean> list);

    void commitSuccess();
}
