/*
 * Extends IBaseView with a single setList callback that takes a list of AdvertisementListBean
 * entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.AdvertisementListBean;

import java.util.List;

public interface IAdvertisementListView extends IBaseView {

    void setList(List<AdvertisementListBean> list);
}
