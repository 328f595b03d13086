/*
 * Loads the doors of a region for IKeyDetailView and submits a key together with a chosen set of
 * doors. requestDoorList hands the model's list to initDoor. submit reads isSelect on the
 * KeyDetailBean list it is given and builds a JSON array of door ids. The key id, person id, end
 * time and that array string then go to the model, with the same dialog and error mapping as the
 * door request. clear cancels through the model built in the constructor.
 */
package com.mellarex.shexiangproperty.presenter;

import com.mellarex.shexiangproperty.base.IBasePresenter;
import com.mellarex.shexiangproperty.model.KeyDetailModel;
import com.mellarex.shexiangproperty.model.bean.KeyDetailBean;
import com.mellarex.shexiangproperty.view.IKeyDetailView;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyDetailPresenter implements IBasePresenter {

    private IKeyDetailView mView;
    private KeyDetailModel mModel;

    public KeyDetailPresenter(IKeyDetailView view) {
        mView = view;
        mModel = new KeyDetailModel();
    }

    /**
     * Loads the doors for regionId. initDoor receives the list as delivered, with no null check.
     */
    public void requestDoorList(int regionId) {
        mModel.requestDoorList(regionId, new HttpRequestListener<List<KeyDetailBean>>() {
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
            public void onResponseSuccess(int errorCode, List<KeyDetailBean> beans) {
                mView.initDoor(beans);
            }
        });
    }

    /**
     * mList must be non-null, because the enhanced for loop throws NullPointerException on null.
     * endTime is a long and is passed on unchanged.
     */
    public void submit(int keyId,int personId,long endTime, List<KeyDetailBean> mList) {
        try{
            // Holds one object per selected door. If getDoorId returns the numbers 3 and 7 for the
            // two selected items, the array becomes [{"doorId":3},{"doorId":7}]. If no item is
            // selected it stays [], and that is still sent.
            JSONArray json = new JSONArray();
            for (KeyDetailBean item : mList) {
                // Unselected items are skipped, so the array follows list order and contains only
                // selected doors.
                if (item.isSelect()) {
                    JSONObject jsonobj = new JSONObject();
                    jsonobj.put("doorId", item.getDoorId());
                    json.put(jsonobj);
                }
            }
            // The model receives the array as a string, not as a JSONArray. This call sits inside
            // the try, so a JSONException while building the array means no request is made and no
            // callback reaches the view.
            mModel.submit(keyId,personId,endTime,json.toString(),new HttpRequestListener<String>() {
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
                public void onResponseSuccess(int errorCode, String data) {
                    mView.submitSuccess();
                }
            });
        } catch (JSONException e) {
        }
    }


    @Override
    public void clear() {
        mModel.cancelRequest();
    }
}
