/*
 * Phone-change callbacks that report success with a message and update or reset the
 * verification-code button.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;

public interface ISetPhoneView extends IBaseView {
    void submitSuccess(String msg);

    void setSendVerifyCodeTxt(String msg);

    void resetSendVerifyCodeBtn();
}
