/*
 * Fetches the leave-type list and the department and approver list from the approval service, and
 * posts a leave application. Each request method builds an AppHttpRequest to a fixed POST endpoint
 * under one of three tags, attaches an anonymous listener that turns the JSON reply into beans,
 * and then starts the request. The listener forwards every stage to the caller's
 * HttpRequestListener. All three replies share one scheme: code 0 is success, 1 goes to
 * onTokenError, any other code goes to onResponseError, and a transport failure goes to
 * onNetworkError. Every forward is guarded, so a null listener is allowed.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OALeaveModel extends BaseModel {


    /**
     * These tags are handed to AppHttpRequest, and cancelRequest passes the same strings to
     * RequestManager.cancelAll, so each tag must stay the one its request is built with.
     */
    public static final String TAG_TYPE = "tag_type";
    public static final String TAG_GROUP = "tag_group";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * Loads the leave types. Each array entry becomes a KeyValueBean, with its id from
     * approvalTypeId and its name from approvalTypeName, kept in server order.
     */
    public void requestType(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/approval/type", TAG_TYPE);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt gives 0 when code is missing or not numeric, so such a reply takes the
                // success branch. optString gives an empty description when the field is absent.
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    JSONArray typeArray = response.optJSONArray("approvalTypeList");
                    // optJSONArray returns null when approvalTypeList is missing or is not an
                    // array. That case still reports success with an empty list, so the listener
                    // never receives null.
                    if (typeArray != null) {
                        List<KeyValueBean> typeBeans = new ArrayList<>();
                        for (int i = 0; i < typeArray.length(); i++) {
                            // getJSONObject throws JSONException if an entry is not an object. The
                            // exception leaves OnResponse before any callback, so no partial list
                            // is delivered.
                            JSONObject jsonObject = typeArray.getJSONObject(i);
                            KeyValueBean typeBean = new KeyValueBean();
                            typeBean.setId(jsonObject.optInt("approvalTypeId"));
                            typeBean.setTypeName(jsonObject.optString("approvalTypeName"));
                            typeBeans.add(typeBean);
                        }
                        if (listener != null) listener.onResponseSuccess(code, typeBeans);
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) listener.onTokenError(code, description);
                } else {
                    if (listener != null) listener.onResponseError(code, description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // The VolleyError is not passed on, so the listener only learns that the transport
                // failed.
                if (listener != null) listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) listener.onPostExecute();
            }
        });
        httpRequest.executeJsonObjectRequest();
    }


    /**
     * Loads departments and their approvers as a two-level list. Each departmentList entry becomes
     * an OAGroupBean, and its members come from that entry's approvalList.
     */
    public void requestNumber(final HttpRequestListener<List<OAGroupBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/approval/member", TAG_GROUP);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    JSONArray departmentArray = response.optJSONArray("departmentList");
                    if (departmentArray != null) {
                        List<OAGroupBean> groupBeans = new ArrayList<>();
                        for (int i = 0; i < departmentArray.length(); i++) {
                            JSONObject jsonObject = departmentArray.getJSONObject(i);
                            OAGroupBean groupBean = new OAGroupBean();
                            groupBean.setGroupId(jsonObject.optInt("departmentId"));
                            groupBean.setGroupName(jsonObject.optString("departmentName"));

                            JSONArray memberArray = jsonObject.optJSONArray("approvalList");
                            // The member list is created even when approvalList is absent, so
                            // every group carries a non-null list. For example, a department with
                            // no approvalList ends up with 0 members.
                            List<OAMemberBean> memberBeans = new ArrayList<>();
                            if (memberArray != null) {
                                for (int j = 0; j < memberArray.length(); j++) {
                                    JSONObject object = memberArray.getJSONObject(j);
                                    OAMemberBean memberBean = new OAMemberBean();
                                    memberBean.setId(object.optInt("approvalId"));
                                    memberBean.setName(object.optString("approvalName"));
                                    // Every member built here gets type 1. The value is fixed and
                                    // is not read from the reply.
                                    memberBean.setType(1);
                                    memberBean.setHeadUrl(object.optString("avatar"));
                                    memberBeans.add(memberBean);
                                }
                            }
                            groupBean.setMembers(memberBeans);
                            groupBeans.add(groupBean);
                        }
                        // The group list is delivered only after every department and its members
                        // have been parsed.
                        if (listener != null) listener.onResponseSuccess(code, groupBeans);
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<OAGroupBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) listener.onTokenError(code, description);
                } else {
                    if (listener != null) listener.onResponseError(code, description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) listener.onPostExecute();
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * Posts a leave application with commitType 1. OAOutModel posts to the same URL with
     * commitType 3 and sends a destination where this method sends leaveType. The startTime and
     * endTime longs and the leaveDays string are sent exactly as passed.
     */
    public void submit(int leaveType, long startTime, long endTime, String leaveDays,
                       String leaveReason, String applicant, String approver, final HttpRequestListener<String> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/approval/commit", TAG_SUBMIT);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("commitType", 1);
        httpRequest.addParam("applicant", applicant);
        httpRequest.addParam("leaveType", leaveType);
        httpRequest.addParam("startTime", startTime);
        httpRequest.addParam("endTime", endTime);
        httpRequest.addParam("leaveDays", leaveDays);
        httpRequest.addParam("leaveReason", leaveReason);
        httpRequest.addParam("approver", approver);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    // A successful submit carries no data beyond the description text, which
                    // becomes the listener's String result.
                    if (listener != null) listener.onResponseSuccess(code, description);
                } else if (code == 1) {
                    if (listener != null) listener.onTokenError(code, description);
                } else {
                    if (listener != null) listener.onResponseError(code, description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // A failure at the transport level gives only onNetworkError, with no code or
                // description.
                if (listener != null) listener.onNetworkError();
            }

            @Override
            public void OnPostExecute() {
                if (listener != null) listener.onPostExecute();
            }
        });
        httpRequest.executeJsonObjectRequest();
    }

    /**
     * Passes each of the three tags to RequestManager.cancelAll. A new request method must have
     * its tag added here for this method to reach it.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_TYPE);
        RequestManager.cancelAll(TAG_GROUP);
        RequestManager.cancelAll(TAG_SUBMIT);
    }

}
