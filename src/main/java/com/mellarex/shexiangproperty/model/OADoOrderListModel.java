/*
 * Loads two lists of approval items from two endpoints that differ in the array key they read and
 * in how each item's status is set. Both methods send a POST with no parameters, forward the pre-
 * and post-execution events to an optional HttpRequestListener, and branch on the reply's integer
 * "code": 0 for success, 1 for a token error, and anything else for a general error. On success
 * each array element becomes an OADoListBean, and a missing array is reported as an empty list
 * rather than as an error. Both requests share one tag, so the single cancelRequest call covers
 * either of them.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.OADoListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OADoOrderListModel extends BaseModel {

    /**
     * The one tag used by requestList and requestList2; cancelling it covers whichever of the two
     * requests is in flight.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_list";

    /**
     * Requests the first list and delivers it as OADoListBean items, with each item's status fixed
     * to 1.
     */
    public void requestList(final HttpRequestListener<List<OADoListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/pending", TAG_REQUEST_LIST);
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
                // A missing or non-numeric "code" reads as 0 and is treated as success.
                int code = response.optInt("code");

                /**数据获取正常*/
                if (code == 0) {

                    // optJSONArray returns null when ownerApprovalList is absent or not an array,
                    // which selects the empty-list branch below.
                    JSONArray orderList = response.optJSONArray("ownerApprovalList");
                    if (orderList != null) {
                        List<OADoListBean> list = new ArrayList<>();
                        for (int i = 0; i < orderList.length(); i++) {
                            // A non-object element makes getJSONObject throw JSONException out of
                            // OnResponse, so no partial list is delivered.
                            JSONObject orderObj = orderList.getJSONObject(i);

                            OADoListBean item = new OADoListBean();
                            // The item id is read from ownerApprovalId; a missing id becomes 0.
                            item.setId(orderObj.optInt("ownerApprovalId"));
                            item.setHeadUrl(orderObj.optString("avatar"));
                            item.setTitle(orderObj.optString("approvalTitle"));
                            item.setDesc1(orderObj.optString("desc1"));
                            item.setDesc2(orderObj.optString("desc2"));
                            item.setDesc3(orderObj.optString("desc3"));
                            item.setCreateTime(orderObj.optString("dateLineStr"));
                            // Status is set to the constant 1 for every item from this endpoint,
                            // whereas requestList2 reads the status from the reply.
                            item.setStatus(1);
                            list.add(item);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // A success reply without the array still reports success, for example
                        // {"code":0} gives onResponseSuccess(0, []), so callers need not handle a
                        // null list.
                        listener.onResponseSuccess(code, new ArrayList<OADoListBean>());
                    }
                    /**token异常*/
                } else if (code == 1) {
                    // Code 1 goes to onTokenError with the description, or with an empty string if
                    // the reply has none.
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                    /**其他异常*/
                } else {
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Same flow and item mapping as requestList, but reading ownerLaunchList and taking each
     * item's status from the reply.
     */
    public void requestList2(final HttpRequestListener<List<OADoListBean>> listener) {
        // Uses the same tag as requestList, so cancelling one also cancels the other.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/sponsor", TAG_REQUEST_LIST);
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

                /**数据获取正常*/
                if (code == 0) {

                    JSONArray orderList = response.optJSONArray("ownerLaunchList");
                    if (orderList != null) {
                        List<OADoListBean> list = new ArrayList<>();
                        for (int i = 0; i < orderList.length(); i++) {
                            JSONObject orderObj = orderList.getJSONObject(i);

                            OADoListBean item = new OADoListBean();
                            item.setId(orderObj.optInt("ownerApprovalId"));
                            item.setHeadUrl(orderObj.optString("avatar"));
                            item.setTitle(orderObj.optString("approvalTitle"));
                            item.setDesc1(orderObj.optString("desc1"));
                            item.setDesc2(orderObj.optString("desc2"));
                            item.setDesc3(orderObj.optString("desc3"));
                            item.setCreateTime(orderObj.optString("dateLineStr"));
                            // Status comes from approvalStatus here, so an entry without that
                            // field gets status 0 rather than 1.
                            item.setStatus(orderObj.optInt("approvalStatus"));
                            list.add(item);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // An absent ownerLaunchList yields an empty list on success, the same as
                        // in requestList.
                        listener.onResponseSuccess(code, new ArrayList<OADoListBean>());
                    }
                    /**token异常*/
                } else if (code == 1) {
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                    /**其他异常*/
                } else {
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    // The network-error callback carries no details, so the caller cannot tell the
                    // two endpoints' failures apart from here.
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
        // One cancelAll is enough because both list requests share this tag.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
