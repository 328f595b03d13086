/*
 * Keeps the IAboutView passed to the constructor and starts no requests, so clear has nothing to
 * cancel and stays empty.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IAboutView;

public class AboutPresenter implements IBasePresenter {

    private IAboutView mView;

    public AboutPresenter(IAboutView view) {
        mView = view;
    }

    @Override
    public void clear() {

    }
}
