/*
 * Extends IBaseView with two region-list callbacks that share one KeyValueBean list signature,
 * plus initTodayAmount, which receives a GoodsMainBean.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.GoodsMainBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IGoodsMainView extends IBaseView{

    void requestRegionListSuccess(List<KeyValueBean> list);

    void requestRegionListSuccess2(List<KeyValueBean> list);

    void initTodayAmount(GoodsMainBean bean);
}
