/*
 * Fetches one owner's details by id and turns the ownerInfo object of the response into a
 * UserCenterDetailBean made of display strings. requestDetail posts the id, and its callback
 * forwards the request lifecycle to the optional listener. Code 0 counts as success, 1 as a token
 * error, and anything else as a response error. cancelRequest cancels the pending request through
 * its single tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情
 */
public class UserCenterDetailModel extends BaseModel {

    public final static String TAG_REQUEST_DETAIL = "tag_request_detail";

    public void requestDetail(int id, final HttpRequestListener<UserCenterDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/owner/show", TAG_REQUEST_DETAIL);
        request.setMethod(Request.Method.POST);
        // The id is sent under the ownerId key; the response's own id field is read back
        // separately as ownId.
        request.addParam("ownerId", id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    // A success response is expected to carry ownerInfo; absent fields inside it
                    // default to empty strings, 0, or NaN depending on the opt method used.
                    JSONObject object = json.optJSONObject("ownerInfo");
                    UserCenterDetailBean bean = new UserCenterDetailBean();
                    bean.setId(object.optInt("ownId"));
                    bean.setAvatar(object.optString("avatar"));
                    bean.setName(object.optString("userName"));
                    bean.setPhone(object.optString("mobile"));
                    bean.setSex(object.optString("sex"));
                    bean.setIdCard(object.optString("idcard"));
                    // Building, unit and door numbers each get a fixed suffix appended, so an
                    // empty field leaves just the suffix.
                    bean.setBuildNo(object.optString("buildingInfo") + "栋");
                    bean.setUnitNo(object.optString("locationNum") + "单元");
                    bean.setDoorNo(object.optString("houseNum") + "室");
                    bean.setHouse(object.optString("houseType"));
                    // The double is concatenated through its string form, so 89 becomes 89.0 and
                    // 75.5 stays 75.5 before the suffix; a missing or non-numeric field yields
                    // NaN.
                    bean.setArea(object.optDouble("buildingArea") + "平方米");
                    bean.setFeeArea(object.optDouble("area") + "平方米");
                    // The bean is built even when the listener is null; only its delivery is
                    // skipped.
                    if (listener != null) {
                        listener.onResponseSuccess(code, bean);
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
                    // The VolleyError is not passed on, so the listener cannot tell a timeout from
                    // any other transport failure.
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
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
    }
}
