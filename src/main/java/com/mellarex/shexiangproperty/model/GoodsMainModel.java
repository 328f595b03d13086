/*
 * Serves the warehouse home screen with two independent POST requests: one for today's in and out
 * counts and one for the list of regions. Each method builds an AppHttpRequest with its own tag
 * and attaches an anonymous listener that parses the JSON reply and forwards it to the caller's
 * HttpRequestListener. It then starts the request with executeJsonObjectRequest. Both methods sort
 * replies the same way: code 0 is success, 1 goes to onTokenError, other codes to onResponseError,
 * and transport failures to onNetworkError. The two requests share no state, so they can be issued
 * in either order, and cancelRequest stops both by tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.GoodsMainBean;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品库首页模型
 */
public class GoodsMainModel extends BaseModel {

    /**
     * One tag per request, so each can be addressed on its own, though cancelRequest cancels both
     * together.
     */
    public static final String TAG_REQUEST_TODAY_AMOUNT = "tag_request_today_amount";
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";

    public void requestTodayAmount(final HttpRequestListener<GoodsMainBean> listener) {
        // No parameters are added; the reply alone determines the counts.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/warehouse/show", TAG_REQUEST_TODAY_AMOUNT);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt turns a missing "code" into 0, so such a reply is treated as success.
                int code = response.optInt("code");
                String message = response.optString("description");
                if (code == 0) {
                    GoodsMainBean mainBean = new GoodsMainBean();
                    // Counts are top-level fields of the reply: "wareCount" feeds the in amount
                    // and "outCount" the out amount, each 0 when missing.
                    mainBean.setIntAmount(response.optInt("wareCount"));
                    mainBean.setOutAmount(response.optInt("outCount"));
                    if (listener != null) {
                        listener.onResponseSuccess(code, mainBean);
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

    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/suggestion/region", TAG_REQUEST_REGION_LIST);
        request.setMethod(Request.Method.POST);
        // Like the count request, this one carries no parameters.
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
                    // Each "regionInfoList" entry becomes a KeyValueBean holding "regionId" as its
                    // id and "regionTitle" as its type name; an entry lacking them gets 0 and "".
                    JSONArray array = response.optJSONArray("regionInfoList");
                    if (array != null && array.length() > 0) {
                        List<KeyValueBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException for a non-object element, and
                            // OnResponse lets it propagate.
                            JSONObject object = array.getJSONObject(i);
                            KeyValueBean keyValueBean = new KeyValueBean();
                            keyValueBean.setId(object.optInt("regionId"));
                            keyValueBean.setTypeName(object.optString("regionTitle"));
                            list.add(keyValueBean);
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
        // Cancels both tags, so the count request and the region request are each stopped.
        RequestManager.cancelAll(TAG_REQUEST_TODAY_AMOUNT);
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
    }
}
