/*
 * Extends IBaseView with setList, which takes one whole DeviceListBean rather than a list, and a
 * no-argument onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;

/** 
* 设备列表接口   
*/
public interface IEquipmentView extends IBaseView{
	void setList(DeviceListBean deviceListBean);

	void onRefreshComplete();

}
