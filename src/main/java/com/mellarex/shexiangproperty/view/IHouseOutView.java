/*
 * Declares the same four methods as IHouseInView: region, house and goods callbacks that each take
 * a KeyValueBean list, plus submitSuccess, all on top of IBaseView.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IHouseOutView extends IBaseView{

    void requestRegionListSuccess(List<KeyValueBean> list);

    void requestHouseListSuccess(List<KeyValueBean> list);

    void requestGoodsListSuccess(List<KeyValueBean> list);

    void submitSuccess();
}
