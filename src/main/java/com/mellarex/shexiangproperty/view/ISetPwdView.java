/*
 * Single callback telling the implementing screen that its submission succeeded.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface ISetPwdView extends IBaseView {
    void submitSuccess();
}
