/*
 * Single teardown hook; the fragments in this code call a presenter's clear() from onDestroyView.
 */
package com.mellarex.shexiangproperty.base;

/**
 * 所有Presenter的基类，页面销毁时调用clear取消请求
 */
public interface IBasePresenter {
    void clear();
}
