/*
 * Keeps the IConstantDetailView passed to the constructor and starts no requests, so clear has
 * nothing to cancel and stays empty.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IConstantDetailView;

public class ConstantDetailPresenter implements IBasePresenter {

    private IConstantDetailView mView;

    public ConstantDetailPresenter(IConstantDetailView view) {
        mView = view;
    }

    @Override
    public void clear() {

    }
}
