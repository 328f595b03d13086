/*
 * Extends IBaseView with setList and appendList, which take the same MessageListBean list type,
 * and a no-argument onRefreshComplete.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.MessageListBean;

import java.util.List;

public interface IMessageListView extends IBaseView{

	void setList(List<MessageListBean> list);

	void appendList(List<MessageListBean> list);

	void onRefreshComplete();
	
}
