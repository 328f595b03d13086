/*
 * Fetches the region list and hands it to a listener as KeyValueBean id and name pairs. The reply
 * "code" is routed as in the other models: 0 is success, 1 is a token error and anything else is a
 * server error, while transport failures become onNetworkError. The class starts a single request
 * under a single tag, and cancelRequest drops only that request.
 */
package com.mellarex.shexiangproperty.model;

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

public class ResourceMainModel extends BaseModel {

    /**
     * This string differs from the region tag in RepairPublishModel, so each class's cancelRequest
     * passes only its own tag.
     */
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";

    /**
     * On code 0, each "regionInfoList" element becomes a bean with its id from "regionId" and its
     * name from "regionTitle". A null listener is allowed, and every callback checks for it.
     */
    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {
        String url = "http://203.0.113.10:8089/property/suggestion/region";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_REQUEST_REGION_LIST);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing or non-numeric "code" reads as 0 and is therefore handled as success.
                int statusCode = response.optInt("code");
                String statusMsg = response.optString("description");
                if (statusCode == 0) {
                    JSONArray regionList = response.optJSONArray("regionInfoList");
                    // A missing or empty array still reports success, with a new empty list
                    // instead of null.
                    if (regionList != null && regionList.length() > 0) {
                        List<KeyValueBean> resultList = new ArrayList<>();
                        for (int i = 0; i < regionList.length(); i++) {
                            // A non-object element makes getJSONObject throw, which ends
                            // OnResponse before any listener call.
                            JSONObject regionObj = regionList.getJSONObject(i);
                            KeyValueBean regionBean = new KeyValueBean();
                            // Absent fields default to 0 and "". For example, {"regionId":7} gives
                            // id 7 with an empty name.
                            regionBean.setId(regionObj.optInt("regionId"));
                            regionBean.setTypeName(regionObj.optString("regionTitle"));
                            resultList.add(regionBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(statusCode, resultList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(statusCode, new ArrayList<KeyValueBean>());
                    }
                } else if (statusCode == 1) {
                    if (listener != null) {
                        listener.onTokenError(statusCode, statusMsg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(statusCode, statusMsg);
                    }
                }
            }

            // Transport failures are reported without the VolleyError details.
            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
    }
}
