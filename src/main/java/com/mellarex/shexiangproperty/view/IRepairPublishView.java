/*
 * Callbacks for publishing a repair: receive type and region options as key-value beans and
 * confirm a successful submission.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;

import java.util.List;

public interface IRepairPublishView extends IBaseView {

    void requestTypeListSuccess(List<KeyValueBean> result);

    void requestRegionListSuccess(List<KeyValueBean> result);

    void submitSuccess();

}
