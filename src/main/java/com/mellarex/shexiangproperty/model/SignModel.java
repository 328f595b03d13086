/*
 * Sends the patrol check requests to the property server: a sign-in and a sign-out for one device,
 * and a paged list of past check records. Each method builds a POST request tagged with one of the
 * three tag constants, attaches an anonymous callback, and executes it. The callback relays the
 * request lifecycle (before, result, network failure, after) to the caller's HttpRequestListener
 * and skips every call when the listener is null. The result branch reads the integer code field:
 * 0 is success, 1 goes to onTokenError, and any other value goes to onResponseError. cancelRequest
 * uses the same tags to cancel whichever of these requests are still pending.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.SignListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巡检
 */
public class SignModel extends BaseModel {

    /**
     * Each tag labels the requests of one public method so that cancelRequest can cancel them
     * through RequestManager.
     */
    public final static String TAG_SIGN_IN = "tag_sign_in";
    public final static String TAG_SIGN_LIST = "tag_sign_list";
    public final static String TAG_SIGN_OUT = "tag_sign_out";

    /**
     * 巡检
     */
    public void signIn(final String deviceIdentification, final HttpRequestListener<SignListBean> listener) {
        // The device identification is the only parameter sent, and the response body is read only
        // for its code and description, never for record data.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/check/execution", TAG_SIGN_IN);
        request.setMethod(Request.Method.POST);
        request.addParam("deviceIdentification", deviceIdentification);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                // optInt yields 0 when code is absent or not numeric, so such a body takes the
                // success branch; description falls back to an empty string.
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        // The success bean is built locally rather than parsed from the response:
                        // type 1 marks a sign-in, and the time comes from the device clock when
                        // the response arrives, not from the server.
                        SignListBean bean = new SignListBean();
                        bean.setType(1);
                        // DateFormat.format accepts the Long from currentTimeMillis as
                        // milliseconds; the pattern gives a four-digit year, month and day joined
                        // by dots, then a 24-hour time, in the device's default time zone.
                        bean.setTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                                .format(System.currentTimeMillis()));
                        listener.onResponseSuccess(code, bean);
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
                // Transport failures carry no code; the VolleyError is dropped, and the listener
                // only learns that the network call failed.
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
     * 签离
     */
    public void signOut(final String deviceIdentification, final HttpRequestListener<SignListBean> listener) {
        // Follows the same flow as signIn against the check-out path; only the tag and the bean
        // type differ.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/check/out", TAG_SIGN_OUT);
        request.setMethod(Request.Method.POST);
        request.addParam("deviceIdentification", deviceIdentification);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        SignListBean bean = new SignListBean();
                        // Type 2 marks a sign-out, as opposed to the 1 set by signIn.
                        bean.setType(2);
                        bean.setTime(new SimpleDateFormat("yyyy.MM.dd HH:mm:ss")
                                .format(System.currentTimeMillis()));
                        listener.onResponseSuccess(code, bean);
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
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    /**
     * Requests one page of check records; pageSize and currPage are passed through unchanged,
     * without any range check.
     */
    public void signList(int pageSize, int currPage, final HttpRequestListener<List<SignListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/check/show", TAG_SIGN_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", currPage);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    // The list is parsed before the listener check; if the checkList array is
                    // missing, the loop makes zero passes and an empty list is reported as
                    // success.
                    JSONArray array = json.optJSONArray("checkList");
                    List<SignListBean> list = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        // getJSONObject throws JSONException for an element that is not an object,
                        // which ends OnResponse before any result reaches the listener.
                        JSONObject object = array.getJSONObject(i);
                        SignListBean bean = new SignListBean();
                        bean.setTime(object.optString("checkTimeStr"));
                        // Here type comes from the server's status field, unlike signIn and
                        // signOut, which set it themselves; time is the preformatted checkTimeStr
                        // string.
                        bean.setType(object.optInt("status"));
                        list.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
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
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        // Cancels every request this model may have started, by tag, with no distinction between
        // separate calls of the same method.
        RequestManager.cancelAll(TAG_SIGN_IN);
        RequestManager.cancelAll(TAG_SIGN_OUT);
        RequestManager.cancelAll(TAG_SIGN_LIST);
    }
}
