/*
 * Supports a card-time approval. requestNumber fetches departments with their approvers in the
 * same way as OABusinessModel, and submit posts commitType 4 with the card time, check type,
 * reason, applicant and approver string. The department parse turns each "departmentList" entry
 * into an OAGroupBean that holds OAMemberBean approvers, and the submit reply yields only its
 * description. Code 0 means success, 1 a token error and other values a response error, and
 * transport failures call onNetworkError. The tags share their text with OABusinessModel, and
 * cancelRequest cancels both.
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

public class OACardModel extends BaseModel {

    /**
     * Same tag strings as OABusinessModel; "tag_submit" also matches NFCModel's TAG_SUBMIT.
     */
    public static final String TAG_GROUP = "tag_group";
    public static final String TAG_SUBMIT = "tag_submit";

    public void requestNumber(final HttpRequestListener<List<OAGroupBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/member", TAG_GROUP);
        request.setMethod(Request.Method.POST);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (null != listener) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                // optInt turns a missing or non-numeric code into 0, which is handled as success;
                // optString turns a missing description into an empty string.
                int code = result.optInt("code");
                String description = result.optString("description");
                if (code == 0) {
                    // A missing or non-array "departmentList" still produces a success callback,
                    // with a new empty list instead of null.
                    JSONArray jsonArray = result.optJSONArray("departmentList");
                    if (null != jsonArray) {
                        List<OAGroupBean> groups = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException when an entry is not an object,
                            // so no callback is made from this branch.
                            JSONObject object = jsonArray.getJSONObject(i);
                            OAGroupBean groupBean = new OAGroupBean();
                            groupBean.setGroupId(object.optInt("departmentId"));
                            groupBean.setGroupName(object.optString("departmentName"));
                            JSONArray memberArray = object.optJSONArray("approvalList");
                            // A department with no "approvalList" still appears, with zero
                            // members; for example, {"departmentId":5} becomes a group with id 5,
                            // an empty name and an empty member list.
                            List<OAMemberBean> members = new ArrayList<>();
                            if (null != memberArray) {
                                for (int j = 0; j < memberArray.length(); j++) {
                                    JSONObject memberObj = memberArray.getJSONObject(j);
                                    OAMemberBean member = new OAMemberBean();
                                    member.setId(memberObj.optInt("approvalId"));
                                    member.setName(memberObj.optString("approvalName"));
                                    // Type 1 is fixed for every approver parsed here; the inline
                                    // note marks it as not an organization entry.
                                    member.setType(1);// 非组织
                                    member.setHeadUrl(memberObj.optString("avatar"));
                                    members.add(member);
                                }
                            }
                            groupBean.setMembers(members);
                            groups.add(groupBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, groups);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<OAGroupBean>());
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
     * startTime is sent as "cardTime" and cardOntime as "checkType"; neither is range-checked
     * here.
     */
    public void submit(long startTime, int cardOntime, String leaveReason,
                       String fillName, String leaderIds, final HttpRequestListener<String> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/approval/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);

        // commitType 4 distinguishes this submission from OABusinessModel's, which uses 2 on the
        // same commit endpoint.
        request.addParam("commitType", 4);
        request.addParam("applicant", fillName);
        request.addParam("cardTime", startTime);
        request.addParam("checkType", cardOntime);
        // The reason text goes under "leaveReason", the same key OABusinessModel sends.
        request.addParam("leaveReason", leaveReason);
        request.addParam("approver", leaderIds);

        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (null != listener) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject result) throws JSONException {
                // Decoded as in requestNumber: no code means 0, which means success.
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
        RequestManager.cancelAll(TAG_GROUP);
        RequestManager.cancelAll(TAG_SUBMIT);
    }
}
