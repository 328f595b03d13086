/*
 * Sign list callbacks that replace or append SignListBean items, end a refresh, and receive the
 * item that was signed in or out.
 */
package com.mellarex.shexiangproperty.view;

import com.mellarex.shexiangproperty.base.IBaseView;
import com.mellarex.shexiangproperty.model.bean.SignListBean;

import java.util.List;

public interface ISignView extends IBaseView {
    void onRefreshComplete();

    void setList(List<SignListBean> list);

    void appendList(List<SignListBean> list);

    void signInSuccess(SignListBean item);

    void signOutSuccess(SignListBean item);
}
