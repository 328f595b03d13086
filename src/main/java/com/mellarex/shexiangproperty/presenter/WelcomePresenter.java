/*
 * Holds an IWelcomeView field and implements IBasePresenter with an empty clear; it starts no
 * requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IWelcomeView;

public class WelcomePresenter implements IBasePresenter {

    private IWelcomeView mView;

    @Override
    public void clear() {

    }
}
