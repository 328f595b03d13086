/*
 * Looks up a parcel by its scanned code and then marks it as collected, through two POST requests
 * that each send the code as "expressCode". Each method builds an AppHttpRequest tagged with its
 * own constant and attaches an anonymous listener. That listener turns the JSON reply into calls
 * on the caller's HttpRequestListener, and the method then starts the request with
 * executeJsonObjectRequest. Replies are sorted by their "code" field: 0 is success, 1 goes to
 * onTokenError, any other value to onResponseError, and a transport failure to onNetworkError.
 * cancelRequest stops both kinds of request through the same tag strings.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.ExpressDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快递取件模型
 */
public class ExpressTakeModel extends BaseModel {

    /**
     * Tags passed to AppHttpRequest and reused by cancelRequest, so the request and its
     * cancellation always name the same string.
     */
    public static final String TAG_REQUEST_DETAIL = "tag_request_detail";
    public static final String TAG_TAKE = "tag_take";

    /**
     * 请求快递详情
     *
     * @param qrCode   二维码
     * @param listener 回调
     */
    public void requestDetail(String qrCode, final HttpRequestListener<ExpressDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/express/message", TAG_REQUEST_DETAIL);
        request.setMethod(Request.Method.POST);
        request.addParam("expressCode", qrCode);
        // Every callback checks listener for null, so a caller may pass null and the request still
        // runs, only without delivering any result.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when "code" is missing, so such a reply takes the success
                // branch, and optString yields "" for a missing "description"; for example code 3
                // reaches onResponseError(3, description).
                int code = response.optInt("code");
                String message = response.optString("description");
                if (code == 0) {
                    JSONObject bigExpress = response.optJSONObject("bigExpress");
                    ExpressDetailBean detailBean = new ExpressDetailBean();
                    // The code is filled from the qrCode argument, not from the reply; qrCode is
                    // read inside this anonymous class, so it has to stay effectively final.
                    detailBean.setExpressCode(qrCode);
                    detailBean.setExpressName(bigExpress.optString("receiveName"));
                    detailBean.setExpressPhone(bigExpress.optString("receiveMobile"));
                    detailBean.setName(bigExpress.optString("resolveName"));
                    detailBean.setPhone(bigExpress.optString("resolveMobile"));
                    detailBean.setAbout(bigExpress.optString("remark"));
                    // The picture list stays unset on the bean when "picMap" is absent; when it is
                    // present, each element must be an object, since getJSONObject throws
                    // JSONException otherwise and OnResponse passes that on, and an element
                    // without "url" adds "".
                    JSONArray picMap = bigExpress.optJSONArray("picMap");
                    if (picMap != null) {
                        List<String> picList = new ArrayList<>();
                        for (int i = 0; i < picMap.length(); i++) {
                            picList.add(picMap.getJSONObject(i).optString("url"));
                        }
                        detailBean.setPicList(picList);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, detailBean);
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
        request.executeJsonObjectRequest();
    }

    /**
     * 请求取件
     *
     * @param expressCode 快递编号
     * @param listener    回调
     */
    public void take(String expressCode, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/express/receive", TAG_TAKE);
        request.setMethod(Request.Method.POST);
        request.addParam("expressCode", expressCode);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String message = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        // On success the payload is the reply's description text itself, which is
                        // why this listener is typed with String instead of a bean.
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
        request.executeJsonObjectRequest();
    }

    /**
     * Cancels by the two tags used above, so both the detail lookup and the pickup request are
     * covered.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_TAKE);
    }
}
