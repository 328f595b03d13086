/*
 * Extends IBaseView with initDoor, which receives a list of KeyDetailBean entries, and a
 * no-argument submitSuccess.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyDetailBean;

import java.util.List;

/** 
* 钥匙详情接口   
*/
public interface IKeyDetailView extends IBaseView{
	//初始化界面
	void initDoor(List<KeyDetailBean> list);

	void submitSuccess();

}
