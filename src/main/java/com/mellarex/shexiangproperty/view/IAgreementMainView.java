/*
 * Extends IBaseView with two callbacks of identical signature, each taking a KeyValueBean list, so
 * implementers can tell them apart only by name.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IAgreementMainView extends IBaseView {
    void requestRegionListSuccess(List<KeyValueBean> list);

    //获取小区list
    void requestRegionListSuccess2(List<KeyValueBean> list);
}
