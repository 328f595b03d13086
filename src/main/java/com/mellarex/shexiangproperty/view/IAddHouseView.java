/*
 * Extends IBaseView with a callback that receives a KeyValueBean region list and a no-argument
 * submitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IAddHouseView extends IBaseView {
    void requestRegionListSuccess(List<KeyValueBean> list);

    void submitSuccess();

}
