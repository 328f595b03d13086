/*
 * Makes the network calls behind a repair or suggestion form: loading the region list, loading the
 * types for a chosen region, posting the text of an entry and uploading a picture for an entry.
 * Each public method builds an AppHttpRequest under one of the class tags, adds its POST fields,
 * attaches a listener adapter and starts it, so the caller gets results only through
 * HttpRequestListener callbacks. Every reply is routed by its "code" field: 0 goes to
 * onResponseSuccess, 1 to onTokenError and any other value to onResponseError, while transport
 * failures go to onNetworkError. submitContent reports the server's "infoId", and submitPic sends
 * the suggestionId it is given as "number". cancelRequest drops pending calls by their tags.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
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

public class RepairPublishModel extends BaseModel {

    /**
     * Tag for region-list requests; cancelRequest passes this same string to drop them.
     */
    public static final String TAG_REQUEST_REGION_LIST = "request_region_list";

    /**
     * Tag for type-list requests, used the same way by cancelRequest.
     */
    public static final String TAG_REQUEST_TYPE_LIST = "request_type_list";

    /**
     * Tag for text submissions.
     */
    public static final String TAG_SUBMIT_CONTENT = "submit_content";

    /**
     * Tag for picture uploads.
     */
    public static final String TAG_SUBMIT_PIC = "submit_pic";

    /**
     * Delivers KeyValueBean items whose id comes from "regionId" and whose name comes from
     * "regionTitle". The listener may be null, in which case each callback is skipped.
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
                // optInt gives 0 when "code" is missing or not a number, so a body without a code
                // takes the success branch. optString likewise gives "" rather than null for a
                // missing description.
                int statusCode = response.optInt("code");
                String statusMsg = response.optString("description");
                if (statusCode == 0) {
                    JSONArray regionList = response.optJSONArray("regionInfoList");
                    // A missing or empty "regionInfoList" still counts as success and delivers a
                    // new empty list, so the listener never receives null.
                    if (regionList != null && regionList.length() > 0) {
                        List<KeyValueBean> resultList = new ArrayList<>();
                        for (int i = 0; i < regionList.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object.
                            // The exception leaves OnResponse and no listener callback is made
                            // from this branch.
                            JSONObject infoObj = regionList.getJSONObject(i);
                            KeyValueBean infoBean = new KeyValueBean();
                            // Missing fields fall back to 0 and "" through optInt and optString.
                            // For example, {"regionId":3,"regionTitle":"A"} becomes a bean with id
                            // 3 and name "A", and {} becomes id 0 with an empty name.
                            infoBean.setId(infoObj.optInt("regionId"));
                            infoBean.setTypeName(infoObj.optString("regionTitle"));
                            resultList.add(infoBean);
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

            // The VolleyError is not passed on; the listener only learns that the transport
            // failed.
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
        // Asks for a JSON object body, which matches the JSONObject type of the adapter above.
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * Sends regionId as the "infoType" field. On code 0 it builds the list the same way as the
     * region list, from the "typeId" and "typeName" of each "communityTypeList" entry.
     */
    public void requestTypeList(final int regionId, final HttpRequestListener<List<KeyValueBean>> listener) {
        String url = "http://203.0.113.10:8089/property/suggestion/type";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_REQUEST_TYPE_LIST);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("infoType", regionId);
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
                    JSONArray typeList = response.optJSONArray("communityTypeList");
                    // As with regions, a missing or empty array reports success with an empty list
                    // rather than an error.
                    if (typeList != null && typeList.length() > 0) {
                        List<KeyValueBean> resultList = new ArrayList<>();
                        for (int i = 0; i < typeList.length(); i++) {
                            JSONObject issueObj = typeList.getJSONObject(i);
                            KeyValueBean infoBean = new KeyValueBean();
                            infoBean.setId(issueObj.optInt("typeId"));
                            infoBean.setTypeName(issueObj.optString("typeName"));
                            resultList.add(infoBean);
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
     * Posts one text entry: categoryId, regionId, typeId, issue and requirement go out as
     * "infoType", "regionId", "type", "content" and "requireMent".
     */
    public void submitContent(int categoryId, int regionId, int typeId, String issue, String requirement, final HttpRequestListener<Integer> listener) {
        String url = "http://203.0.113.10:8089/property/suggestion/commit";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_SUBMIT_CONTENT);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("infoType", categoryId);
        httpRequest.addParam("regionId", regionId);
        httpRequest.addParam("type", typeId);
        httpRequest.addParam("content", issue);
        httpRequest.addParam("requireMent", requirement);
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
                        // The listener receives the response's "infoId", or 0 if the server leaves
                        // that field out.
                        listener.onResponseSuccess(statusCode, response.optInt("infoId"));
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
     * Uploads one image. The bytes from CutHeadImgModel.getSmallBitmapByte(filePath) are wrapped
     * as a ByteParam of type "image/jpg" and sent with the ids as "infoType", "info" and "number".
     */
    public void submitPic(int categoryId, int typeId, int suggestionId, String filePath, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:8089/property/suggestion/upload";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_SUBMIT_PIC);
        httpRequest.setMethod(Request.Method.POST);
        byte[] fileBytes = CutHeadImgModel.getSmallBitmapByte(filePath);
        ByteParam byteParam = ByteParam.createByteParam(fileBytes, "image/jpg");
        httpRequest.addParam("infoType", categoryId);
        httpRequest.addParam("info", typeId);
        httpRequest.addParam("number", suggestionId);
        httpRequest.addParam("image", byteParam);
        // This request hands back the body as a raw String, so the adapter is typed String and the
        // JSON is parsed by hand below.
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(String response) throws JSONException {
                // A body that is not valid JSON makes this constructor throw JSONException out of
                // OnResponse, and no listener branch runs.
                JSONObject respObj = new JSONObject(response);
                int statusCode = respObj.optInt("code");
                String statusMsg = respObj.optString("description");
                if (statusCode == 0) {
                    if (listener != null) {
                        // On success the listener gets the server's description text, because this
                        // endpoint's reply is read for no id.
                        listener.onResponseSuccess(statusCode, statusMsg);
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
        // Uses the byte variant for the multipart image body. Its reply arrives as the String
        // handled in OnResponse.
        httpRequest.executeByteRequest();
    }

    /**
     * Cancels by all four tags, which covers every kind of request this class can start.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
        RequestManager.cancelAll(TAG_REQUEST_TYPE_LIST);
        RequestManager.cancelAll(TAG_SUBMIT_CONTENT);
        RequestManager.cancelAll(TAG_SUBMIT_PIC);
    }
}
