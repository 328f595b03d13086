/*
 * Extends IBaseView with setList, which takes a list of OADoListBean entries, and a no-argument
 * onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.OADoListBean;

import java.util.List;

/** 
* 工单列表接口   
*/
public interface IOADoOrderListView extends IBaseView{
	void setList(List<OADoListBean> list);

	void onRefreshComplete();

}
