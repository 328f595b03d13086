/*
 * Fetches one approval record and posts an attitude on it, both as POST requests built with
 * AppHttpRequest and run by executeJsonObjectRequest. Each request installs an anonymous listener
 * that forwards the pre- and post-execution events to the caller's HttpRequestListener and
 * branches on the integer "code" of the JSON reply. Code 0 is handled as success, 1 goes to
 * onTokenError, and any other value goes to onResponseError with the reply's "description" text.
 * For the detail call, a success reply is turned into an OADoOrderDetailBean carrying member and
 * history lists. Every request carries one of the two tag constants, and cancelRequest cancels by
 * those tags.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.OADoOrderDetailBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.model.bean.OAOrderHistoryBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OADoOrderDetailModel extends BaseModel {

    /**
     * Tags attached to the two requests so that cancelRequest can cancel them by name; each public
     * method uses exactly one of them.
     */
    public static final String TAG_REQUEST_DETAIL = "tag_request_detail";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * Posts approvalId and delivers the parsed detail bean through listener; listener may be null,
     * and every callback is guarded, so the request still runs and its result is simply dropped.
     */
    public void requestDetail(final int id, final HttpRequestListener<OADoOrderDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/info", TAG_REQUEST_DETAIL);
        request.setMethod(Request.Method.POST);
        // The same id is also copied into the bean on success, so the bean's id comes from this
        // argument rather than from the reply.
        request.addParam("approvalId", id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt yields 0 when "code" is absent or not numeric, so a reply without a code
                // field takes the success branch below.
                int code = response.optInt("code");

                /**数据获取正常*/
                if (code == 0) {

                    JSONObject personInfo = response.optJSONObject("personalInfo");
                    // Without a personalInfo object the method returns here, so neither
                    // onResponseSuccess nor either error callback is called for this reply.
                    if (personInfo == null) {
                        return;
                    }

                    OADoOrderDetailBean oaDoOrderBean = new OADoOrderDetailBean();
                    oaDoOrderBean.setId(id);
                    oaDoOrderBean.setOrderType(personInfo.optInt("orderType"));
                    oaDoOrderBean.setOrderStatus(personInfo.optInt("approvalStatus"));

                    oaDoOrderBean.setUserImg(personInfo.optString("avatar"));
                    oaDoOrderBean.setUserName(personInfo.optString("applicationName"));

                    // Extra1 to Extra6 map one-to-one onto desc1 to desc6, and Extra7 takes
                    // leaverReason; optString gives an empty string for any missing key, so no
                    // extra is set to null from here.
                    oaDoOrderBean.setExtra1(personInfo.optString("desc1"));
                    oaDoOrderBean.setExtra2(personInfo.optString("desc2"));
                    oaDoOrderBean.setExtra3(personInfo.optString("desc3"));
                    oaDoOrderBean.setExtra4(personInfo.optString("desc4"));
                    oaDoOrderBean.setExtra5(personInfo.optString("desc5"));
                    oaDoOrderBean.setExtra6(personInfo.optString("desc6"));
                    oaDoOrderBean.setExtra7(personInfo.optString("leaverReason"));

                    JSONArray userList = response.optJSONArray("userList");
                    // The member list is set only when userList is present as an array; if it is
                    // absent, the bean's member field is left as the bean initialises it.
                    if (userList != null) {
                        List<OAMemberBean> memberList = new ArrayList<>();
                        for (int i = 0; i < userList.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // and OnResponse declares that exception, so one bad entry aborts
                            // parsing before any listener callback.
                            JSONObject userObj = userList.getJSONObject(i);

                            OAMemberBean item = new OAMemberBean();
                            item.setHeadUrl(userObj.optString("avatar"));
                            item.setName(userObj.optString("applicationName"));
                            memberList.add(item);
                        }
                        oaDoOrderBean.setMember(memberList);
                    }

                    JSONArray historyList = response.optJSONArray("approvalInfoIterator");
                    // As with members, the history list is attached only when approvalInfoIterator
                    // is an array; an empty array still yields an empty list.
                    if (historyList != null) {
                        List<OAOrderHistoryBean> orderHistoryList = new ArrayList<>();
                        for (int j = 0; j < historyList.length(); j++) {

                            JSONObject orderObj = historyList.getJSONObject(j);

                            OAOrderHistoryBean orderHistoryBean = new OAOrderHistoryBean();
                            orderHistoryBean.setHeadImg(orderObj.optString("avatar"));
                            orderHistoryBean.setName(orderObj.optString("approvalName"));
                            orderHistoryBean.setDesc(orderObj.optString("approvalContent"));
                            // The history entry's type is the raw approvalStatus integer, and a
                            // missing value reads as 0.
                            orderHistoryBean.setType(orderObj.optInt("approvalStatus"));
                            orderHistoryBean.setTime(orderObj.optString("resolveTimeStr"));
                            orderHistoryList.add(orderHistoryBean);
                        }
                        oaDoOrderBean.setHistory(orderHistoryList);
                    }

                    if (listener != null) {
                        // Success is reported with the code, which is 0 in this branch, and the
                        // fully built bean.
                        listener.onResponseSuccess(code, oaDoOrderBean);
                    }

                    /**token异常*/
                } else if (code == 1) {
                    // For example, {"code":1,"description":"x"} leads to onTokenError(1, "x").
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                    /**其他异常*/
                } else {
                    // A reply such as {"code":2} without a description reaches onResponseError(2,
                    // ""), because optString returns an empty string for a missing key.
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onResponseError(code, desc);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    // Transport failures carry no code or text to the listener; the VolleyError
                    // itself is not passed on.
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
     * Posts the approval id, the attitude type and free-text content; on success the listener
     * receives the reply's description string instead of a parsed object.
     */
    public void submit(int id, int type, String content, final HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/attitude", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("approvalId",id);
        request.addParam("attitudeType",type);
        request.addParam("content",content);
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
                    // Here the description string is the only success payload, and it is empty
                    // when the reply has no description.
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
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
        // Both tags are cancelled, which covers a detail fetch and a submit started by this model.
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
