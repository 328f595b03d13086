/*
 * Callbacks each screen provides so presenters can show messages, drive a loading dialog and react
 * to an expired login.
 */
package com.mellarex.shexiangproperty.base;

/**
 * 所有页面的公共回调
 */
public interface IBaseView {
    void showToast(String msg);

    void showNetErrorToast();

    void showLoadingDialog();

    void cancelLoadingDialog();

    /**
     * 登录失效，回到登录页
     */
    void tokenError();
}
