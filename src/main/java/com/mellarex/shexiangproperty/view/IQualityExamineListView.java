/*
 * List screen callbacks that receive the quality examine list and learn when a refresh has
 * finished.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.QualityExamineListBean;

import java.util.List;

public interface IQualityExamineListView extends IBaseView {

    void setList(List<QualityExamineListBean> list);

    void onRefreshComplete();
}
