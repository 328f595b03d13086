/*
 * Extends IBaseView with one setList callback that takes a list of AgreementListBean entries.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.AgreementListBean;

import java.util.List;

public interface IAgreementListView extends IBaseView {

    void setList(List<AgreementListBean> list);

}
