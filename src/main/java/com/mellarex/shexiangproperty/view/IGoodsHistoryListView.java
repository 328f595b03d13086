/*
 * Extends IBaseView with one setList callback that receives a list of GoodsHistoryListBean
 * entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.GoodsHistoryListBean;

import java.util.List;

public interface IGoodsHistoryListView extends IBaseView {

    void setList(List<GoodsHistoryListBean> list);
}
