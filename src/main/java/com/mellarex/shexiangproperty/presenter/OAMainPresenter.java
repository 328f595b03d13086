/*
 * Holds the view passed to the constructor and makes no requests, so clear has nothing to cancel.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IOAMainView;

public class OAMainPresenter implements IBasePresenter {
    private IOAMainView mView;

    public OAMainPresenter(IOAMainView mView) {
        this.mView = mView;
    }

    @Override
    public void clear() {

    }
}
