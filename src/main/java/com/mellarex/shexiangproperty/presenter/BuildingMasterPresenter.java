/*
 * Holds no view or model and starts no requests; clear is empty.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;

/**
 * 楼栋管理
 */
public class BuildingMasterPresenter implements IBasePresenter {

    @Override
    public void clear() {

    }
}
