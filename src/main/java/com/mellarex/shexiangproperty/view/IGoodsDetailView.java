/*
 * Extends IBaseView with one callback, requestDetailSuccess, that hands a GoodsDetailBean to the
 * implementer.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailBean;

public interface IGoodsDetailView extends IBaseView {

    void requestDetailSuccess(GoodsDetailBean bean);
}
