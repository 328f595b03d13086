/*
 * Makes two POST calls for on-site missions: commitList fetches patrol point entries as a raw
 * JSONArray, and submitdata posts one "params" string and reports the reply's description back.
 * Both decode the reply the same way. Code 0 is success, 1 is a token error and any other code is
 * a response error, while a failed transport goes to onNetworkError. Both requests carry
 * TAG_EQUIP_LIST, so the cancelAll on that tag in cancelRequest covers either one.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.activity.NewEquipmentActivity;
import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewEquipmentModel extends BaseModel {

    /**
     * Tag attached to both the commitList and the submitdata requests.
     */
    public static final String TAG_EQUIP_LIST = "tag_equip_list";
    public static final String TAG_SUBMIT_LIST = "tag_submit_list";

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_EQUIP_LIST);
        RequestManager.cancelAll(TAG_SUBMIT_LIST);
    }

    /**
     * Posts with no body parameters and hands the "patrolPointInfoList" array to the listener as
     * is, without building beans from it.
     */
    public void commitList(NewEquipmentActivity activity, final HttpRequestListener<JSONArray>
            listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/onSiteMission/QueryOnSiteMissionListThree", TAG_EQUIP_LIST);
        request.setMethod(Request.Method.POST);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (null != listener) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                // optInt returns 0 when "code" is missing or not a number, so such a reply takes
                // the success branch.
                int code = result.optInt("code");
                String description = result.optString("description");
                if (code == 0) {
                    // optJSONArray returns null when the key is missing or not an array, so a
                    // success callback can carry a null items value, and listeners must allow for
                    // that.
                    JSONArray items = result.optJSONArray("patrolPointInfoList");
                    if (listener != null) {
                        listener.onResponseSuccess(code, items);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (null != listener) {
                    listener.onPostExecute();
                }
            }
        });

        request.executeJsonObjectRequest();

    }

    /**
     * commitData goes out unchanged as the single "params" field; its format is whatever the
     * caller built.
     */
    public void submitdata(String commitData, final HttpRequestListener<String> listener){

        // Uses TAG_EQUIP_LIST like commitList, so the cancelAll on that tag in cancelRequest also
        // stops a pending submission.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/onSiteMission/iosOnsiteMissionCheckOffLine", TAG_EQUIP_LIST);
        request.setMethod(Request.Method.POST);

        request.addParam("params", commitData);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (null != listener) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                int code = result.optInt("code");
                String description = result.optString("description");
                // Success reports only the description text; no payload is read from the reply.
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, description);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onNetworkError();
                }
            }

            @Override
            public void OnPostExecute() {
                if (null != listener) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }
}
