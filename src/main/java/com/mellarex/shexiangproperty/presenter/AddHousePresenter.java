/*
 * Connects an IAddHouseView to an AddHouseModel through two requests: the region list and the
 * submission of a new house entry. Each request gets an HttpRequestListener that shows the loading
 * dialog at start and cancels it at the end. The listener shows server errors as a toast, passes
 * token errors to tokenError and shows a toast for network failures. On success it calls the
 * matching view method, and clear asks the model to cancel its requests.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.AddHouseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.view.IAddHouseView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

public class AddHousePresenter implements IBasePresenter {

    private IAddHouseView mView;
    private AddHouseModel mModel;

    public AddHousePresenter(IAddHouseView view) {
        mView = view;
        mModel = new AddHouseModel();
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
            public void onResponseError(int statusCode, String msg) {
                mView.showToast(msg);
            }

            @Override
            public void onTokenError(int statusCode, String msg) {
                mView.tokenError();
            }

            @Override
            public void onNetworkError() {
                mView.showNetErrorToast();
            }

            @Override
            public void onResponseSuccess(int statusCode, List<KeyValueBean> data) {
                // This method has no null check, unlike the region request in AddGoodsPresenter,
                // so a null list reaches requestRegionListSuccess as it is.
                mView.requestRegionListSuccess(data);
            }
        });
    }

    /**
     * regionName and area are sent as strings and regionId as an int, unchanged; nothing is
     * validated here.
     */
    public void submit(String regionName, String wareName, int regionId,
                       String area, String imgPath) {
        // The arguments reach addHouse in the same order they arrive, so the caller's order
        // decides which value the model treats as region name, ware name or area.
        mModel.addHouse(regionName, wareName, regionId, area, imgPath,
                new HttpRequestListener<String>() {
                    @Override
                    public void onPerExecute() {
                        mView.showLoadingDialog();
                    }

                    @Override
                    public void onPostExecute() {
                        mView.cancelLoadingDialog();
                    }

                    @Override
                    public void onResponseError(int statusCode, String msg) {
                        mView.showToast(msg);
                    }

                    @Override
                    public void onTokenError(int statusCode, String msg) {
                        mView.tokenError();
                    }

                    @Override
                    public void onNetworkError() {
                        mView.showNetErrorToast();
                    }

                    @Override
                    public void onResponseSuccess(int statusCode, String data) {
                        // The returned string is not read; the view is only told that the submit
                        // succeeded.
                        mView.submitSuccess();
                    }
                });
    }

    @Override
    public void clear() {
        // This asks the model to drop its pending requests, so no listener above should fire into
        // the view afterwards.
        mModel.cancelRequest();
    }
}
