/*
 * Extends IBaseView with initUI, which receives an ExpressDetailBean, and a no-argument
 * takeSuccess callback.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.ExpressDetailBean;

public interface IExpressTakeView extends IBaseView {

    //设置界面信息
    void initUI(ExpressDetailBean bean);

    void takeSuccess();
}
