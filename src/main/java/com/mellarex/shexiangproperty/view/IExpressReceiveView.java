/*
 * Extends IBaseView with a single no-argument submitSuccess callback.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface IExpressReceiveView extends IBaseView {

    void submitSuccess();
}
