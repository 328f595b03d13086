/*
 * Extends IBaseView with initUI, which takes a MeterBean, and a no-argument submitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.MeterBean;

public interface IMeterSubmitView extends IBaseView{
	//初始化界面
	void initUI(MeterBean bean);

	void submitSuccess();
}
