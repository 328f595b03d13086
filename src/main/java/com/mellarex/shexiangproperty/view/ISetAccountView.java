/*
 * Single callback telling an account-setting screen that its submission succeeded.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface ISetAccountView extends IBaseView {
    void submitSuccess();
}
