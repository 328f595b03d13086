/*
 * Extends IBaseView with setList for ConstantBean entries and two no-argument hooks that mark the
 * start and the completion of a refresh.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.ConstantBean;

import java.util.List;

public interface IConstantView extends IBaseView {
    void setList(List<ConstantBean> beanList);
    void onStartRefresh();
    void onCompleteRefresh();
}
