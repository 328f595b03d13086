/*
 * Extends IBaseView with one setList callback that takes a list of KeyListBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyListBean;

import java.util.List;

/** 
* 钥匙列表接口   
*/
public interface IKeyListView extends IBaseView{

	void setList(List<KeyListBean> list);

}
