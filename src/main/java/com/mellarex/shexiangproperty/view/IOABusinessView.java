/*
 * Extends IBaseView with requestMemBerSuccess, which takes an OAGroupBean list, and a no-argument
 * commitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;

import java.util.List;

public interface IOABusinessView extends IBaseView{

    void requestMemBerSuccess(List<OAGroupBean> list);

    void commitSuccess();
}
