/*
 * Extends IBaseView with setList, which takes a list of PatrolListBean entries, and a no-argument
 * onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.PatrolListBean;

import java.util.List;

public interface IPatrolListView extends IBaseView{
	void setList(List<PatrolListBean> bean);

	void onRefreshComplete();

}
