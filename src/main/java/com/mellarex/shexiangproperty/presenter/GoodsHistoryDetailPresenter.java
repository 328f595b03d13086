/*
 * Holds its view without issuing any requests, and clear does nothing because no model or request
 * is held.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.view.IGoodsHistoryDetailView;

public class GoodsHistoryDetailPresenter implements IBasePresenter{

    private IGoodsHistoryDetailView mView;

    public GoodsHistoryDetailPresenter(IGoodsHistoryDetailView iGoodsHistoryDetailView) {
        this.mView = iGoodsHistoryDetailView;
    }

    @Override
    public void clear() {

    }
}
