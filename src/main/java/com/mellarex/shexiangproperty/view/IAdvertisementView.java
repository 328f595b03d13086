/*
 * Extends IBaseView with a no-argument submitSuccess and with submitHistorySuccess, which receives
 * a list of AdvertisementHistoryBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.AdvertisementHistoryBean;

import java.util.List;

public interface IAdvertisementView extends IBaseView{
    void submitSuccess();

    void submitHistorySuccess(List<AdvertisementHistoryBean> list);
}
