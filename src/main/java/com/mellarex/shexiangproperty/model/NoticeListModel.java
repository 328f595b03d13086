/*
 * Loads one page of announcements and posts a single announcement id, through two POST endpoints.
 * noticeList sends pageSize and currPage, turns each entry of the "announces" array into a
 * NoticeListBean, and passes the list to the listener. readNotice sends an announceId and reports
 * back only the reply's description. Both use the same code rule: 0 is success, 1 is a token
 * error, any other value is a response error, and transport failures go to onNetworkError. Each
 * method attaches its own tag, and cancelRequest cancels both.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.NoticeListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListModel extends BaseModel {


    /**
     * The list request uses this tag and readNotice uses TAG_READ_NOTICE.
     */
    public static final String TAG_REQUEST_NOTICE_LIST = "tag_request_notice_list";

    public static final String TAG_READ_NOTICE = "tag_read_notice";

    /**
     * @param pageSize 获取多少条记录
     * @param currPage 从第几页开始获取
     */
    public void noticeList(int pageSize, int currPage, final HttpRequestListener<List<NoticeListBean>> listener) {

        // pageSize and currPage are sent as given, with no range check here.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/announce/show", TAG_REQUEST_NOTICE_LIST);
        request.setMethod(Request.Method.POST);

        request.addParam("pageSize", pageSize);
        request.addParam("currPage", currPage);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (null != listener) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                // A missing or non-numeric "code" reads as 0 through optInt and counts as success;
                // a missing description reads as an empty string.
                int code = result.optInt("code");
                String description = result.optString("description");
                if (code == 0) {
                    // If "announces" is missing or not an array, optJSONArray gives null and the
                    // loop condition fails at once, so the listener gets an empty list rather than
                    // null; for example, {"code":0} yields success with zero beans.
                    JSONArray jsonArray = result.optJSONArray("announces");
                    List<NoticeListBean> data = new ArrayList<>();
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        // getJSONObject throws JSONException on an element that is not an object,
                        // leaving OnResponse before any success callback. The fields use opt
                        // getters, so a missing announceId becomes 0, missing text fields become
                        // empty strings and a missing read flag becomes false.
                        JSONObject object = jsonArray.getJSONObject(i);
                        NoticeListBean bean = new NoticeListBean();
                        bean.setId(object.optInt("announceId"));
                        bean.setTitle(object.optString("announceTitle"));
                        bean.setTime(object.optString("createTimeStr"));
                        bean.setContent(object.optString("announceContent"));
                        bean.setRead(object.optBoolean("read"));
                        bean.setUrl(object.optString("contentUrlStr"));
                        // Beans keep the order of the server's array.
                        data.add(bean);
                    }
                    if (listener != null) {
                        listener.onResponseSuccess(code, data);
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
     * Sends one announceId; on success the listener receives the description text, and no
     * announcement body is parsed.
     */
    public void readNotice(int id, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/announce/info", TAG_READ_NOTICE);
        request.setMethod(Request.Method.POST);

        request.addParam("announceId", id);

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

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_NOTICE_LIST);
        RequestManager.cancelAll(TAG_READ_NOTICE);
    }
}
