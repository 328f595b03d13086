/*
 * Fragment base that meets IBaseView by casting its host activity to IBaseView and forwarding each
 * call to it. Toasts, the loading dialog and expired-login handling therefore live in the
 * activity. The host must implement IBaseView. Calls only work while the fragment is attached,
 * because getActivity() is looked up on every call.
 */
package com.mellarex.shexiangproperty.fragment;

import android.support.v4.app.Fragment;

import com.mellarex.shexiangproperty.base.IBaseView;

/**
 * 页面中的标签页：提示、加载框与登录失效交给所在的页面
 */
public abstract class BaseViewFragment extends Fragment implements IBaseView {

    @Override
    public void showToast(String msg) {
        ((IBaseView) getActivity()).showToast(msg);
    }

    @Override
    public void showNetErrorToast() {
        ((IBaseView) getActivity()).showNetErrorToast();
    }

    @Override
    public void showLoadingDialog() {
        ((IBaseView) getActivity()).showLoadingDialog();
    }

    @Override
    public void cancelLoadingDialog() {
        ((IBaseView) getActivity()).cancelLoadingDialog();
    }

    @Override
    public void tokenError() {
        ((IBaseView) getActivity()).tokenError();
    }
}
