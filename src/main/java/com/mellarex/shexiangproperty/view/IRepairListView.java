/*
 * Repair list screen callbacks that mark the start and end of a refresh and hand over the
 * RepairListBean list.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.RepairListBean;

import java.util.List;

public interface IRepairListView extends IBaseView {

    void onRefreshStart();

    void onRefreshComplete();

    void setList(List<RepairListBean> list);
}
