/*
 * Sends the property-fee payment calls to the server. One call fetches the details of a single
 * payment record. Two calls submit a payment for that record, one with an auth code and one
 * without. Each method builds a POST AppHttpRequest with form parameters, attaches a listener that
 * passes lifecycle events on to the caller's HttpRequestListener, and starts the request. Every
 * reply is routed by its integer code: 0 is success, 1 goes to onTokenError and any other value
 * goes to onResponseError, while transport failures reach onNetworkError.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.PayDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业费缴纳详情
 */

public class PayDetailModel extends BaseModel {

    /**
     * Tag attached to detail requests; cancelRequest cancels pending requests by this value.
     */
    public static final String TAG_REQUEST_DETAIL = "request_detail";
    /**
     * Both onlinePay and outlinePay use this tag, so the two kinds of payment call cannot be told
     * apart by tag.
     */
    public static final String TAG_PAY = "tag_pay";

    /**
     * 请求缴费详情
     */
    public void requestDetail(int id, final HttpRequestListener<PayDetailBean> listener) {

        // Posts propertyPayId to the info endpoint, and the reply arrives already parsed as a JSON
        // object through executeJsonObjectRequest.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/property/info",
                TAG_REQUEST_DETAIL);
        request.setMethod(Request.Method.POST);
        request.addParam("propertyPayId", id);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt gives 0 when code is absent or not numeric, so such a reply takes the
                // success branch; optString gives an empty description when that key is absent.
                int code = response.optInt("code");
                String description = response.optString("description");

                if (code == 0) {
                    // When propertyPayInfo is absent or not an object, no bean is built and none
                    // of the success, token or error callbacks run for this reply.
                    JSONObject object = response.optJSONObject("propertyPayInfo");
                    if (object != null) {
                        PayDetailBean bean = new PayDetailBean();
                        bean.setUserHead(object.optString("avatar"));
                        bean.setUserName(object.optString("realName"));
                        bean.setUserPhone(object.optString("mobile"));
                        bean.setUserAddress(object.optString("address"));
                        bean.setYear(object.optString("yearStr"));
                        // Display strings are built here with units appended, so a monthCount of 3
                        // becomes 3个月 and a missing count becomes 0个月.
                        bean.setMonth(object.optInt("monthCount") + "个月");
                        bean.setMonthMoney(object.optString("perMonth") + "元");
                        // These doubles are joined using Java's double-to-string form, so a price
                        // of 120 shows as 120.0元, and a missing field, for which optDouble returns
                        // NaN, shows as NaN元.
                        bean.setOnePrice(object.optDouble("utilPrice") + "元/平方");
                        bean.setTotalPrice(object.optDouble("price") + "元");

                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }

                } else if (code == 1) {
                    if (listener != null) {
                        // Code 1 is kept apart from other server errors so the caller can handle
                        // it as a token problem.
                        listener.onTokenError(code, description);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, description);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError e) {
                if (listener != null) {
                    // The VolleyError is dropped, so the listener only learns that the network
                    // call failed, not why.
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
     * 在线付款
     */
    public void onlinePay(int type, int id, String code, final HttpRequestListener<String> listener) {

        // Online payment posts the record id, the payment type and the caller's authCode to the
        // alipay pay endpoint.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/wei/alipay/pay", TAG_PAY);
        // The retry policy gives a 30,000 ms timeout, zero retries and a backoff multiplier of
        // 1.0, so a slow payment call is sent once and not resent after a timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        request.setMethod(Request.Method.POST);
        request.addParam("propertyPayId", id);
        request.addParam("payInfoType", type);
        request.addParam("authCode", code);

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
                String description = response.optString("description");

                if (code == 0) {
                    if (listener != null) {
                        // On success the server's description text, not a bean, is passed back as
                        // the String result.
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
     * 离线支付
     */
    public void outlinePay(int type, int id, final HttpRequestListener<String> listener) {

        // Offline payment uses the same endpoint and tag as onlinePay, but it sends no authCode
        // and sets no retry policy of its own.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/wei/alipay/pay", TAG_PAY);
        request.setMethod(Request.Method.POST);
        request.addParam("propertyPayId", id);
        request.addParam("payInfoType", type);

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
                String description = response.optString("description");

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
        // Only requests tagged TAG_REQUEST_DETAIL are cancelled here; payment requests under
        // TAG_PAY keep running.
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
    }
}
