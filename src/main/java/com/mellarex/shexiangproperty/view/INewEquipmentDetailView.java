/*
 * Extends IBaseView with one setview callback that receives a single NewEquipmentBean.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.NewEquipmentBean;

public interface INewEquipmentDetailView extends IBaseView {
    void setview(NewEquipmentBean list);

}
