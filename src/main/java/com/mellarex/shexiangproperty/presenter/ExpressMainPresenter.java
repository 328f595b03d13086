/*
 * Presenter with no state and no requests; clear has nothing to release.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;

public class ExpressMainPresenter implements IBasePresenter {
    @Override
    public void clear() {

    }
}
