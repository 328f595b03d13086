/*
 * Backs an expense claim with three POST requests: one loading expense categories, one loading
 * approvers grouped by department, and one committing the claim. Each request forwards the pre-
 * and post-execution events to an optional HttpRequestListener and branches on the reply's integer
 * "code". Code 0 is success, 1 is a token error, and any other value is a general error carrying
 * the "description" text. The two loaders turn reply arrays into KeyValueBean and OAGroupBean
 * lists and report an empty list when the array is missing. Each request has its own tag, and
 * cancelRequest cancels all three.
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

public class OAExpenseModel extends BaseModel {

    /**
     * One tag per request kind; cancelRequest cancels each of them.
     */
    public static final String TAG_TYPE = "tag_type";
    public static final String TAG_GROUP = "tag_group";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * Loads the expense categories as id and name pairs.
     */
    public void requestType(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/reimbursement", TAG_TYPE);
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

                    // optJSONArray returns null if reimbursementList is missing or not an array,
                    // and that case is reported as an empty success list further down.
                    JSONArray list = response.optJSONArray("reimbursementList");
                    if (list != null) {
                        List<KeyValueBean> typeList = new ArrayList<>();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject obj = list.getJSONObject(i);

                            KeyValueBean item = new KeyValueBean();
                            // The id comes from reimbursementId and the display name from
                            // reimbursementName; missing fields become 0 and an empty string.
                            item.setId(obj.optInt("reimbursementId"));
                            item.setTypeName(obj.optString("reimbursementName"));
                            typeList.add(item);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, typeList);
                        }
                    } else if (listener != null) {
                        // With {"code":0} and no list, the caller receives onResponseSuccess(0,
                        // []) instead of a null list.
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
                    }
                    /**token异常*/
                } else if (code == 1) {
                    String desc = response.optString("description");
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                    /**其他异常*/
                } else {
                    // Any code other than 0 or 1 ends up here, with an empty string if the reply
                    // has no description.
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
     * Loads departments, each holding the people who can be picked as approvers.
     */
    public void requestNumber(final HttpRequestListener<List<OAGroupBean>> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/member", TAG_GROUP);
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

                    // A missing departmentList produces an empty group list on success, the same
                    // as for the types above.
                    JSONArray groups = response.optJSONArray("departmentList");
                    if (groups != null){

                        List<OAGroupBean> groupList = new ArrayList<>();
                        for (int i=0;i<groups.length();i++){
                            // A non-object element makes getJSONObject throw JSONException out of
                            // OnResponse before any success callback.
                            JSONObject groupObj = groups.getJSONObject(i);

                            OAGroupBean groupBean = new OAGroupBean();
                            groupBean.setGroupId(groupObj.optInt("departmentId"));
                            groupBean.setGroupName(groupObj.optString("departmentName"));

                            // Each department's approvalList is read separately; an absent list
                            // leaves that department with no members rather than failing the whole
                            // reply.
                            JSONArray userList = groupObj.optJSONArray("approvalList");
                            List<OAMemberBean> memberList = new ArrayList<>();
                            if (userList != null){
                                for (int j=0;j<userList.length();j++){
                                    JSONObject userObj = userList.getJSONObject(j);

                                    OAMemberBean memberBean = new OAMemberBean();
                                    // Member id and name come from approvalId and approvalName,
                                    // and a missing id reads as 0.
                                    memberBean.setId(userObj.optInt("approvalId"));
                                    memberBean.setName(userObj.optString("approvalName"));
                                    // Every member built here gets type 1.
                                    memberBean.setType(1);
                                    memberBean.setHeadUrl(userObj.optString("avatar"));
                                    memberList.add(memberBean);
                                }
                            }
                            // Unlike the top-level arrays, each group always receives a list, even
                            // if it is empty, so its members are not left null by this code.
                            groupBean.setMembers(memberList);
                            groupList.add(groupBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, groupList);
                        }
                    } else if (listener != null) {
                        // Example:
                        // {"code":0,"departmentList":[{"departmentId":3,"departmentName":"A"}]}
                        // gives one group with id 3, name A and no members, while {"code":0} alone
                        // gives an empty group list.
                        listener.onResponseSuccess(code, new ArrayList<OAGroupBean>());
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

    /**
     * Commits a claim; money and approverIds are passed through as strings, and the listener
     * receives the reply's description on success.
     */
    public void submit(String money,int type,String reason,String applicant,String approverIds, final HttpRequestListener<String> listener){
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        // commitType is the fixed value 5 for every claim sent from here.
        request.addParam("commitType", 5);
        request.addParam("applicant", applicant);
        // The amount is sent exactly as the caller's string, with no parsing or checking done
        // here.
        request.addParam("reimbursementMoney",money);
        request.addParam("reimbursementType", type);
        // The reason is sent under the leaveReason key.
        request.addParam("leaveReason",reason);
        // approverIds is sent unchanged as a single approver parameter, so whatever joining the
        // caller uses reaches the server as is.
        request.addParam("approver",approverIds);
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

                    // The success payload is just the description text, which is empty if the
                    // reply has none.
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
                    // Failures at the transport level give no details to the caller, because the
                    // VolleyError is not passed on.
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
        // Cancels by all three tags, so any type, group or submit request started by this model is
        // cancelled.
        RequestManager.cancelAll(TAG_TYPE);
        RequestManager.cancelAll(TAG_GROUP);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
