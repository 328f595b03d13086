/*
 * Fetches two inspection lists, quality inspections and device inspections, and maps every JSON
 * item onto the same QualityExamineListBean type so one listener type serves both screens. Each
 * request method builds a tagged POST request and installs an anonymous listener that forwards the
 * request lifecycle to the caller's HttpRequestListener, then executes it. The response handler
 * branches on the numeric code: 0 yields the parsed list, 1 is reported as a token error, and any
 * other value as a response error carrying the server's description. cancelRequest relies on the
 * two tag constants to drop pending requests of either kind.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.QualityExamineListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QualityExamineListModel extends BaseModel {

    /**
     * Tag attached to every quality-list request; cancelRequest cancels by this value, so all
     * pending quality-list requests are dropped together.
     */
    public static final String TAG_QUALITY_LIST = "tag_quality_list";
    public static final String TAG_DEVICE_LIST = "tag_device_list";

    /**
     * Sends a POST with no parameters added here. The listener may be null: every callback below
     * is guarded, so the request still runs but its outcome is simply discarded.
     */
    public void requestQualityList(HttpRequestListener<List<QualityExamineListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/quality/show", TAG_QUALITY_LIST);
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
                // optInt yields 0 when "code" is absent or not numeric, so a body without a code
                // field takes the success branch; optString likewise gives an empty description
                // rather than null.
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0) {
                    // optJSONArray returns null when the key is missing or not an array; the loop
                    // condition checks for that, so the caller then receives an empty list instead
                    // of null.
                    JSONArray listAry = response.optJSONArray("qualityInspectionList");
                    List<QualityExamineListBean> list = new ArrayList<>();

                    for (int i = 0; listAry != null && i < listAry.length(); i ++) {
                        // Unlike the opt calls, getJSONObject throws JSONException when an element
                        // is not an object, and that exception propagates out of OnResponse.
                        JSONObject itemObj = listAry.getJSONObject(i);
                        QualityExamineListBean bean = new QualityExamineListBean();
                        bean.setId(itemObj.optInt("qualityId"));
                        bean.setTitle(itemObj.optString("qualityTitle"));
                        bean.setAddress(itemObj.optString("address"));
                        bean.setName(itemObj.optString("equipmentName"));
                        // Missing fields fall back to the org.json defaults: 0 for the id, an
                        // empty string for text fields and false for status.
                        bean.setStatus(itemObj.optBoolean("status"));
                        bean.setCreateTime(itemObj.optString("createTimeStr"));
                        bean.setInspectionTime(itemObj.optString("inspectionTimeStr"));
                        // Quality items have no type field, so typeName is set directly here,
                        // whereas device items read it from deviceTypeName.
                        bean.setTypeName("");

                        list.add(bean);
                    }

                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
     * Same flow as requestQualityList against the device endpoint. Items map onto the same bean
     * with different JSON keys: the inspection time comes from dateLineStr, and qrCode and snCode
     * are filled, which quality items leave unset.
     */
    public void requestDeviceList(HttpRequestListener<List<QualityExamineListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/device/show", TAG_DEVICE_LIST);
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
                int code = response.optInt("code");
                String desc = response.optString("description");

                if (code == 0) {
                    JSONArray listAry = response.optJSONArray("deviceInspectionList");
                    List<QualityExamineListBean> list = new ArrayList<>();

                    for (int i = 0; listAry != null && i < listAry.length(); i ++) {
                        JSONObject itemObj = listAry.getJSONObject(i);
                        QualityExamineListBean bean = new QualityExamineListBean();
                        bean.setId(itemObj.optInt("deviceInspectionId"));
                        bean.setTitle(itemObj.optString("inspectionTitle"));
                        bean.setAddress(itemObj.optString("inspectionAddress"));
                        bean.setName(itemObj.optString("deviceName"));
                        bean.setStatus(itemObj.optBoolean("status"));
                        bean.setCreateTime(itemObj.optString("createTimeStr"));
                        bean.setInspectionTime(itemObj.optString("dateLineStr"));
                        bean.setTypeName(itemObj.optString("deviceTypeName"));
                        bean.setQrCode(itemObj.optString("qrCode"));
                        bean.setSnCode(itemObj.optString("snCode"));

                        list.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, list);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
        RequestManager.cancelAll(TAG_QUALITY_LIST);
        RequestManager.cancelAll(TAG_DEVICE_LIST);
    }
}
