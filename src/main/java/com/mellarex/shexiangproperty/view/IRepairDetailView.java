/*
 * Callbacks for a repair detail screen: fill it from fetched details, receive the EngBean list,
 * and report a successful change, send, refuse or recall, with the recall carrying a reason.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.EngBean;
import com.mellarex.shexiangproperty.model.bean.RepairDetailBean;

import java.util.List;

public interface IRepairDetailView extends IBaseView {

    void initUI(RepairDetailBean data);

    void changeSuccess();

    void requestEngListSuccess(List<EngBean> result);

    void sendSuccess();

    void refuseSuccess();

    void recallSuccess(String reason);
}
