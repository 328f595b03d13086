/*
 * Keeps the ICameraDetailView passed to the constructor and starts no requests, so clear has
 * nothing to cancel and stays empty.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.ICameraDetailView;

/**
 * 详情
 */
public class CameraDetailPresenter implements IBasePresenter {

    private ICameraDetailView mView;

    public CameraDetailPresenter(ICameraDetailView view) {
        mView = view;
    }

    @Override
    public void clear() {

    }
}
