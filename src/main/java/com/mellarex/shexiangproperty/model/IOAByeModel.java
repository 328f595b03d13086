/*
 * Fetches departments with their approvers and sends a leave application. requestNumber parses a
 * two-level reply, departments each holding approval members, into OAGroupBean objects with nested
 * OAMemberBean lists. submit posts the application and hands back the reply's description text on
 * success. Both route replies by "code": 0 to success, 1 to onTokenError, any other value to
 * onResponseError, with transport failures sent to onNetworkError. cancelRequest passes both tags
 * to RequestManager.cancelAll.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.OAGroupBean;
import com.mellarex.shexiangproperty.model.bean.OAMemberBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IOAByeModel extends BaseModel {

    public static final String TAG_GROUP = "tag_group";
    public static final String TAG_SUBMIT = "tag_submit";

    /**
     * Delivers one OAGroupBean per department in server order, each holding its approvers as
     * members.
     */
    public void requestNumber(final HttpRequestListener<List<OAGroupBean>> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/approval/member", TAG_GROUP);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject object) throws JSONException {

                // A reply without "code" reads as 0 through optInt and takes the success branch.
                int code = object.optInt("code");
                String message = object.optString("description");
                if (code == 0) {
                    final JSONArray departmentList = object.optJSONArray("departmentList");
                    // A missing or empty departmentList reports success with an empty list.
                    if (departmentList != null) {

                        List<OAGroupBean> groupBeanList = new ArrayList<>();

                        for (int i = 0; i < departmentList.length(); i++) {

                            // A non-object entry makes getJSONObject throw, which aborts the whole
                            // parse before any callback.
                            JSONObject jsonObject = departmentList.getJSONObject(i);
                            OAGroupBean groupBean = new OAGroupBean();

                            groupBean.setGroupId(jsonObject.optInt("departmentId"));
                            groupBean.setGroupName(jsonObject.optString("departmentName"));

                            // A department with no approvalList, or a non-array value there, still
                            // gets an empty, non-null member list.
                            final JSONArray approvalList = jsonObject.optJSONArray("approvalList");
                            List<OAMemberBean> members = new ArrayList<>();
                            if (approvalList != null) {
                                for (int j = 0; j < approvalList.length(); j++) {

                                    JSONObject memberObject = approvalList.getJSONObject(j);
                                    OAMemberBean memberBean = new OAMemberBean();

                                    // A missing approvalId becomes 0 and a missing approvalName
                                    // becomes an empty string.
                                    memberBean.setId(memberObject.optInt("approvalId"));
                                    memberBean.setName(memberObject.optString("approvalName"));
                                    memberBean.setType(1); //用户类型
                                    // "avatar" is stored as the head URL string and is empty when
                                    // the key is missing.
                                    memberBean.setHeadUrl(memberObject.optString("avatar"));

                                    members.add(memberBean);
                                }
                            }

                            // Members are attached only after the inner loop, so each group
                            // receives its full list at once.
                            groupBean.setMembers(members);

                            groupBeanList.add(groupBean);
                        }

                        if (listener != null) {
                            listener.onResponseSuccess(code, groupBeanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<OAGroupBean>());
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
     * leaveTime goes as a long, and userId and approvalId go as strings under "applicant" and
     * "approver". commitType is fixed at 6 on every call.
     */
    public void submit(long leaveTime, String reason, String userId, String approvalId, final HttpRequestListener<String> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/approval/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("commitType", 6);
        request.addParam("applicant", userId);
        request.addParam("leaveTime", leaveTime);
        request.addParam("leaveReason", reason);
        request.addParam("approver", approvalId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject object) throws JSONException {

                int code = object.optInt("code");
                String message = object.optString("description");
                if (code == 0) {

                    if (listener != null) {
                        // On success the description text is the payload, so it is an empty string
                        // when the reply has none.
                        listener.onResponseSuccess(code, message);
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
        // Both tags are cancelled whether or not their requests were started.
        RequestManager.cancelAll(TAG_GROUP);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
