/*
 * Callbacks that receive two separate region lists as key-value beans, one through
 * requestRegionListSuccess and one through requestRegionListSuccess2.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

/**
 * 资源管理
 */
public interface IResourceMainView extends IBaseView {

    void requestRegionListSuccess(List<KeyValueBean> result);

    void requestRegionListSuccess2(List<KeyValueBean> result);

}
