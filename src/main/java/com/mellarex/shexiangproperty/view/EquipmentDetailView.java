/*
 * Extends IBaseView with one setview callback that receives a single
 * DeviceListBean.PatrolPointInfoListBean entry.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;

public interface EquipmentDetailView extends IBaseView {

    void setview(DeviceListBean.PatrolPointInfoListBean bean);

}
