/*
 * Extends IBaseView with initUI, which takes an OADoOrderDetailBean, and a no-argument
 * submitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.OADoOrderDetailBean;

public interface IOADoOrderDetailView extends IBaseView{

	void initUI(OADoOrderDetailBean output);

	void submitSuccess();

}
