/*
 * Extends IBaseView with setList, which takes a list of NewEquipmentBean entries, and a
 * no-argument onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;

import java.util.List;

public interface INewEquipmentView extends IBaseView {
    void setList(List<NewEquipmentBean> list);

    void onRefreshComplete();

}
