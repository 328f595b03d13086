/*
 * Extends IBaseView with signSuccess, setList for PatrolDetailBean entries, and refreshComplete.
 * It uses the same bean type as IPatrolDetailView.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;

import java.util.List;

public interface IPatrolDetailView2 extends IBaseView {

    void signSuccess();

    void setList(List<PatrolDetailBean> beanList);

    void refreshComplete();
}
