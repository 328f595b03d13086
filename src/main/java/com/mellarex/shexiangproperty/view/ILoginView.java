/*
 * Extends IBaseView with a single no-argument loginSuccess callback.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface ILoginView extends IBaseView {
    void loginSuccess();
}
