/*
 * Keeps the IAgreementDetailView passed to the constructor and starts no requests, so clear has
 * nothing to cancel and is empty.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IAgreementDetailView;

public class AgreementDetailPresenter implements IBasePresenter {
    private IAgreementDetailView mView;

    public AgreementDetailPresenter(IAgreementDetailView view) {
        mView = view;
    }

    @Override
    public void clear() {

    }
}
