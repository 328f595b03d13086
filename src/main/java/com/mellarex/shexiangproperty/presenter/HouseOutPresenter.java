/*
 * Serves IHouseOutView with the same lookups as HouseInPresenter, using a HouseInModel of its own.
 * The region, goods and house lists are fetched and handed to separate success methods, with goods
 * and houses fetched per region id. submit passes the chosen goods, house, amount, manager,
 * remarks and carrier to the model's take request, not to its submit request. Each request shows
 * the loading dialog on the pre callback, cancels it on the post callback, and maps response,
 * token and network errors to the same view methods. clear cancels through the single model.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.HouseInModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IHouseOutView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class HouseOutPresenter implements IBasePresenter {

    private IHouseOutView mView;
    /**
     * Declared as HouseInModel, so changing the request methods there changes the behaviour of
     * both presenters.
     */
    private HouseInModel mModel;

    public HouseOutPresenter(IHouseOutView view) {
        mView = view;
        mModel = new HouseInModel();
    }

    public void requestRegionList() {
        mModel.requestRegionList(new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                // Only null is filtered, so an empty region list is still forwarded to the view.
                if(beans!=null){
                    mView.requestRegionListSuccess(beans);
                }
            }
        });
    }

    public void requestGoodsList(int regionId) {
        mModel.requestGoodsList(regionId, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                // No null or empty check is made, so the view receives exactly what the model
                // delivered.
                mView.requestGoodsListSuccess(beans);
            }
        });
    }

    /**
     * Fetches houses for regionId through the same model and passes them to
     * requestHouseListSuccess unchecked.
     */
    public void requestHouseList(int regionId) {
        mModel.requestHouseList(regionId, new HttpRequestListener<List<KeyValueBean>>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, List<KeyValueBean> beans) {
                mView.requestHouseListSuccess(beans);
            }
        });
    }

    /**
     * The sixth argument is a carrier string, where HouseInPresenter passes a price, and it goes
     * to the model's take request rather than submit. The other five arguments pass through
     * unchanged in the same order.
     */
    public void submit(int goodsId, int houseId, int amount, String manager, String remarks, String carrier) {
        mModel.take(goodsId, houseId, amount, manager, remarks, carrier, new HttpRequestListener<String>() {
            @Override
            public void onPerExecute() {
                mView.showLoadingDialog();
            }

            @Override
            public void onPostExecute() {
                mView.cancelLoadingDialog();
            }

            @Override
            public void onResponseError(int errorCode, String message) {
                // Only the server message is shown, and errorCode plays no part.
                mView.showToast(message);
            }

            @Override
            public void onTokenError(int errorCode, String message) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int errorCode, String result) {
                // The result string is not read, so every success callback ends in submitSuccess.
                mView.submitSuccess();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
