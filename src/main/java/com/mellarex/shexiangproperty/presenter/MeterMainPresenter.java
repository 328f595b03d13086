/*
 * Holds the meter main view but makes no requests, so clear has nothing to cancel.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IMeterMainView;

public class MeterMainPresenter implements IBasePresenter{

    private IMeterMainView mView;

    public MeterMainPresenter(IMeterMainView view) {
        mView = view;
    }

    @Override
    public void clear() {

    }
}
