/*
 * Groups three tagged POST calls: logout, unread counts per message category, and the region list.
 * Each call builds an AppHttpRequest with its own tag and installs an anonymous listener. That
 * listener maps reply code 0 to success, 1 to onTokenError and other codes to onResponseError, and
 * sends a VolleyError to onNetworkError. logout is the one call with a local side effect: it
 * clears stored user info through AppInfo before reporting success. cancelRequest cancels all
 * three tags together.
 */
package com.mellarex.shexiangproperty.model;

import android.content.Context;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.MainMsgCountBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainModel extends BaseModel {

    /**
     * Each call has its own tag, so requests could be cancelled one by one; cancelRequest here
     * cancels all three.
     */
    public static final String TAG_MSG_COUNT = "tag_msg_count";
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";
    public static final String TAG_LOGOUT = "tag_logout";


    /**
     * logout adds no parameters of its own. The listener's result type is String because it
     * receives the server description on success.
     */
    public void logout(final Context context, final HttpRequestListener<String> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/user/out", TAG_LOGOUT);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                int code = in.optInt("code");
                String description = in.optString("description");
                // Stored user info is cleared only when the server confirms with code 0. On a
                // token error or any other code, it is kept.
                if (code == 0) {

                    // Info is cleared before the listener runs, so a success handler already finds
                    // no stored user.
                    AppInfo.clearAllUserInfo(context);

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
            public void OnErrorResponse(VolleyError arg0) {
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
     * The counts are read from the top level of the reply, not from a nested object.
     */
    public void requestMsgCount(final HttpRequestListener<MainMsgCountBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/news/show", TAG_MSG_COUNT);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                int code = in.optInt("code");
                String description = in.optString("description");
                // Each count uses optInt, so a category missing from the reply shows as 0.
                if (code == 0) {
                    MainMsgCountBean mainMsgCountBean = new MainMsgCountBean();
                    mainMsgCountBean.setNotice(in.optInt("noticeNum"));
                    mainMsgCountBean.setRepair(in.optInt("repairNum"));
                    // Server keys and bean fields differ in name: suggestNum fills advice,
                    // deviceNum fills equipment, and electronicNum fills tol.
                    mainMsgCountBean.setAdvice(in.optInt("suggestNum"));
                    mainMsgCountBean.setEquipment(in.optInt("deviceNum"));
                    mainMsgCountBean.setQuality(in.optInt("qualityNum"));
                    mainMsgCountBean.setTol(in.optInt("electronicNum"));
                    if (listener != null) {
                        listener.onResponseSuccess(code, mainMsgCountBean);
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
            public void OnErrorResponse(VolleyError arg0) {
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
     * Maps each region's regionId and regionTitle into a KeyValueBean's id and typeName.
     */
    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/suggestion/region", TAG_REQUEST_REGION_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                int code = in.optInt("code");
                String description = in.optString("description");
                if (code == 0) {
                    JSONArray array = in.optJSONArray("regionInfoList");
                    // Success is reported only when regionInfoList holds at least one entry. With
                    // code 0 and a missing or empty array, this handler calls no listener method.
                    if (array != null && array.length() > 0) {
                        List<KeyValueBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException for an element that is not an
                            // object, ending OnResponse before the listener is called.
                            JSONObject jsonObject = array.getJSONObject(i);
                            KeyValueBean item = new KeyValueBean();
                            item.setId(jsonObject.optInt("regionId"));
                            item.setTypeName(jsonObject.optString("regionTitle"));
                            list.add(item);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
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
            public void OnErrorResponse(VolleyError arg0) {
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
        // All three tags are cancelled together, so any pending logout, count or region request is
        // stopped.
        RequestManager.cancelAll(TAG_LOGOUT);
        RequestManager.cancelAll(TAG_MSG_COUNT);
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
    }
}
