/*
 * Callbacks for a quality detail screen: fill the UI from fetched data and confirm a submission.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.QualityDetailBean;

public interface IQualityDetailView extends IBaseView {

    void initUI(QualityDetailBean data);

    void submitSuccess();
}
