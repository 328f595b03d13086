/*
 * Loads the region list and uploads a new warehouse entry with a photo to the property server.
 * Each is a tagged POST whose callbacks are passed on to an optional HttpRequestListener. Both
 * responses follow one status rule: code 0 is success, 1 is a token error, and any other code is
 * an error carrying the server's description. The region list is parsed into KeyValueBean id/name
 * pairs, while the upload parses its raw string body by hand. cancelRequest cancels both tags.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddHouseModel extends BaseModel {

    /**
     * cancelRequest uses these tags to cancel the two requests this model starts.
     */
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";
    public static final String TAG_ADD_HOUSE = "tag_add_house";

    /**
     * Delivers regions as KeyValueBean pairs of regionId and regionTitle. The listener may be null
     * because every callback checks it first.
     */
    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/region", TAG_REQUEST_REGION_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A body with no "code" reads as 0 through optInt and so counts as success. A
                // missing description becomes an empty string.
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("regionInfoList");
                    // A missing or empty "regionInfoList" is delivered as an empty list.
                    if (array != null && array.length() > 0) {
                        List<KeyValueBean> mResponseList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object entry throws JSONException and stops the whole parse.
                            // Missing regionId or regionTitle fall back to 0 and an empty string.
                            JSONObject obj = array.getJSONObject(i);
                            KeyValueBean typeBean = new KeyValueBean();
                            typeBean.setId(obj.optInt("regionId"));
                            typeBean.setTypeName(obj.optString("regionTitle"));
                            mResponseList.add(typeBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, mResponseList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, msg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) listener.onPostExecute();
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * infoType is fixed at 0, and area is sent as the caller's string with no check. payStr is
     * handed to CutHeadImgModel.getSmallBitmapByte, and the resulting bytes go out as wareImg.
     */
    public void addHouse(String address, String wareName, int villageId, String area, String payStr, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/ware", TAG_ADD_HOUSE);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 0);
        request.addParam("address", address);
        request.addParam("wareName", wareName);
        request.addParam("villageId", villageId);
        request.addParam("area", area);

        byte[] payImg = CutHeadImgModel.getSmallBitmapByte(payStr);
        // The bytes are always labelled image/jpg.
        ByteParam param = ByteParam.createByteParam(payImg, "image/jpg");
        request.addParam("wareImg", param);

        // Typed String because the request runs through executeByteRequest, so the JSON is parsed
        // by hand in OnResponse.
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(String jsonString) throws JSONException {
                // A body that is not a JSON object throws JSONException here, before any outcome
                // callback.
                JSONObject response = new JSONObject(jsonString);
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        // On success the listener receives the server's description text as its
                        // payload.
                        listener.onResponseSuccess(code, msg);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, msg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) listener.onPostExecute();
            }
        });
        request.executeByteRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
        RequestManager.cancelAll(TAG_ADD_HOUSE);
    }
}
