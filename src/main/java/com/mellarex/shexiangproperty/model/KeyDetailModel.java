/*
 * Loads the doors of one village as KeyDetailBean entries and submits an access assignment.
 * requestDoorList maps doorId, doorName and validityStr into each bean. submit posts two ids, a
 * time and a JSON string, and passes the reply's description text to the listener on success.
 * Replies are routed by "code": 0 to success, 1 to onTokenError, any other value to
 * onResponseError, and transport failures go to onNetworkError.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyDetailModel extends BaseModel {

    public static final String TAG_REQUEST_DOOR_LIST = "tag_request_door_list";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * villageId is the only parameter sent; the reply's "doorInfoList" supplies one bean per
     * entry, in server order.
     */
    public void requestDoorList(int villageId, final HttpRequestListener<List<KeyDetailBean>> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/access/Info", TAG_REQUEST_DOOR_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("villageId", villageId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject object) throws JSONException {

                // optInt yields 0 for a missing "code", so such a reply is treated as success.
                int code = object.optInt("code");
                String message = object.optString("description");
                if (code == 0) {
                    JSONArray doorInfoList = object.optJSONArray("doorInfoList");
                    if (doorInfoList != null && doorInfoList.length() > 0) {
                        List<KeyDetailBean> list = new ArrayList<>();

                        for (int i = 0; i < doorInfoList.length(); i++) {
                            // A non-object entry makes getJSONObject throw out of OnResponse, so
                            // no listener callback follows for that reply.
                            JSONObject jsonObject = doorInfoList.getJSONObject(i);
                            KeyDetailBean bean = new KeyDetailBean();
                            bean.setDoorId(jsonObject.optInt("doorId"));
                            bean.setDoorName(jsonObject.optString("doorName"));
                            // Door status is the reply's display string "validityStr", kept as
                            // text; a missing value becomes an empty string.
                            bean.setDoorStatus(jsonObject.optString("validityStr"));
                            list.add(bean);
                        }

                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError e) {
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
        request.executeJsonObjectRequest();
    }

    /**
     * applicationId and applicationUserId are sent under their own names, in this order. jsonStr
     * goes as one opaque string parameter.
     */
    public void submit(int applicationId, int applicationUserId, long time, String jsonStr, final HttpRequestListener<String> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/access/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("applicationId", applicationId);
        request.addParam("applicationUserId", applicationUserId);
        // time is sent under "assignTime" as the long the caller passed, without conversion.
        request.addParam("assignTime", time);
        request.addParam("jsonStr", jsonStr);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject object) throws JSONException {

                int code = object.optInt("code");
                String message = object.optString("description");
                if (code == 0) {

                    if (listener != null) {
                        // The description text is the success payload here, as in the other submit
                        // methods.
                        listener.onResponseSuccess(code, message);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, message);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, message);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError e) {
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
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Both tags are cancelled on each call, whether or not their requests were started.
        RequestManager.cancelAll(TAG_REQUEST_DOOR_LIST);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
