/*
 * Extends IBaseView with one setList callback that takes a list of GoodsListBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.GoodsListBean;

import java.util.List;

public interface IGoodsListView extends IBaseView{

    void setList(List<GoodsListBean> list);
}
