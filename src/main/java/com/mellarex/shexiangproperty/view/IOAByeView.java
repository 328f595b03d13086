/*
 * Declares the same two methods as IOABusinessView: requestMemBerSuccess for an OAGroupBean list,
 * and commitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;

import java.util.List;

public interface IOAByeView extends IBaseView {
    void requestMemBerSuccess(List<OAGroupBean> list);

    void commitSuccess();
}
