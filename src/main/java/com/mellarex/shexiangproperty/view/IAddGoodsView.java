/*
 * Extends IBaseView with two callbacks, one for a region list and one for a goods list, both
 * KeyValueBean lists, plus a no-argument submitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IAddGoodsView extends IBaseView {

    void requestRegionListSuccess(List<KeyValueBean> list);

    void requestGoodsListSuccess(List<KeyValueBean> list);

    void submitSuccess();

}
