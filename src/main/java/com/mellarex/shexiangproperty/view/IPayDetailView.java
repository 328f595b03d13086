/*
 * Extends IBaseView with initUI, which receives a PayDetailBean, and a no-argument paySuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.PayDetailBean;

public interface IPayDetailView extends IBaseView{
	void initUI(PayDetailBean activityListBean);

	void paySuccess();

}
