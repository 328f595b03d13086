/*
 * Extends IBaseView with setList and appendList, both taking NoticeListBean lists, and a
 * no-argument onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.NoticeListBean;

import java.util.List;

public interface INoticeListView extends IBaseView {

	// 获取公告列表
	void setList(List<NoticeListBean> list);

	void onRefreshComplete();

	void appendList(List<NoticeListBean> list);
}
