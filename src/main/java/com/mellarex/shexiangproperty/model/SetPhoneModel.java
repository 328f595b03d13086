/*
 * Changes the phone number in two steps: sendVerifyCode asks the server to send a code to a
 * number, and submitPhone posts the number together with that code. Each step has its own tag, and
 * cancelRequest drops pending calls of both kinds. Neither step writes local data. On success,
 * submitPhone hands back the number it was given, and the caller decides what to do with it.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SetPhoneModel extends BaseModel {

    /**
     * Tag for code requests.
     */
    public static final String TAG_SEND_VERIFY_CODE = "tag_send_verify_code";

    /**
     * Tag for the phone submission.
     */
    public static final String TAG_SET_PHONE = "tag_set_phone";

    /**
     * Posts phone as "mobile". A null listener is allowed, and each callback checks for it.
     */
    public void sendVerifyCode(String phone, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:8089/property/user/send";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_SEND_VERIFY_CODE);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("mobile", phone);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing "code" reads as 0, so such a body is handled as success.
                int statusCode = response.optInt("code");
                String statusMsg = response.optString("description");
                if (statusCode == 0) {
                    if (listener != null) {
                        // The listener gets the response's "verifyCode" string, or "" if the
                        // server sends none.
                        listener.onResponseSuccess(statusCode, response.optString("verifyCode"));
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

    /**
     * phone is final because the callback returns it on success. authCode goes out as "code" next
     * to "mobile".
     */
    public void submitPhone(final String phone, String authCode, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:8089/property/user/modify";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_SET_PHONE);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("mobile", phone);
        httpRequest.addParam("code", authCode);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int statusCode = response.optInt("code");
                String statusMsg = response.optString("description");
                if (statusCode == 0) {
                    if (listener != null) {
                        // The server's description is not forwarded here; the listener receives
                        // the same string that was passed in as phone.
                        listener.onResponseSuccess(statusCode, phone);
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

            @Override
            public void OnErrorResponse(VolleyError error) {
                // A transport failure reaches onNetworkError without the VolleyError.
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

    /**
     * Cancels by both tags, so a pending code request and a pending submission are both dropped.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_SEND_VERIFY_CODE);
        RequestManager.cancelAll(TAG_SET_PHONE);
    }
}
