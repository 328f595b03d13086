/*
 * Extends IBaseView with a no-argument signSuccess and initUI, which receives a list of
 * PatrolDetailBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;

import java.util.List;

public interface IPatrolDetailView extends IBaseView {

    void signSuccess();

    void initUI(List<PatrolDetailBean> list);
}
