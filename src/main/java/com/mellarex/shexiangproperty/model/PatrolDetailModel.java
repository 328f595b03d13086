/*
 * Fetches the points of one patrol and sends a sign request for a single point. requestDetail
 * posts a patrolId with infoType 0 and turns patrolPointList into PatrolDetailBean entries. sign
 * posts a pointId with an snCode and returns only the reply's description. Both methods share the
 * code scheme: 0 is success, 1 goes to onTokenError, other codes go to onResponseError, and a
 * transport failure goes to onNetworkError. Each call is guarded, so the listener may be null.
 * cancelRequest passes both tags to RequestManager.cancelAll.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.PatrolDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolDetailModel extends BaseModel {


    public static final String TAG_DETAIL = "tag_detail";
    public static final String TAG_SIGN = "tag_sign";

    /**
     * The caller chooses only patrolId. infoType is always sent as 0 from here.
     */
    public void requestDetail(int patrolId, final HttpRequestListener<List<PatrolDetailBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/patrol/showInfo", TAG_DETAIL);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("patrolId", patrolId);
        httpRequest.addParam("infoType", 0);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                // A missing code reads as 0 and a missing description reads as empty, so a bare
                // reply counts as success.
                String description = response.optString("description");
                if (code == 0) {
                    JSONArray detailArray = response.optJSONArray("patrolPointList");
                    // A code-0 reply with no patrolPointList still reports success, with an empty
                    // list rather than null.
                    if (detailArray != null) {
                        List<PatrolDetailBean> detailBeans = new ArrayList<>();
                        for (int i = 0; i < detailArray.length(); i++) {
                            JSONObject jsonObject = detailArray.getJSONObject(i);
                            PatrolDetailBean detailBean = new PatrolDetailBean();
                            detailBean.setId(jsonObject.optInt("pointId"));
                            // optBoolean gives false when status is missing or is not a boolean,
                            // so such a point reads as false.
                            detailBean.setStatus(jsonObject.optBoolean("status"));
                            detailBean.setName(jsonObject.optString("patrolPointName"));
                            detailBean.setRouteName(jsonObject.optString("routeName"));
                            // Times are kept as the server's preformatted strings, empty when
                            // absent. No date parsing happens here.
                            detailBean.setCheckTime(jsonObject.optString("checkTimeStr"));
                            detailBean.setClickTime(jsonObject.optString("clickTimeStr"));
                            detailBeans.add(detailBean);
                        }
                        if (listener != null) listener.onResponseSuccess(code, detailBeans);
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<PatrolDetailBean>());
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
     * pointId and snCode are sent as given. On code 0 the listener's String result is the reply
     * description.
     */
    public void sign(int pointId, String snCode, final HttpRequestListener<String> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/patrol/check", TAG_SIGN);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("pointId", pointId);
        httpRequest.addParam("snCode", snCode);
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
                    if (listener != null) listener.onResponseSuccess(code, description);
                } else if (code == 1) {
                    if (listener != null) listener.onTokenError(code, description);
                } else {
                    if (listener != null) listener.onResponseError(code, description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // The VolleyError is dropped, and the listener only hears onNetworkError.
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
     * Cancels both tags. A request tagged with any other string is not reached by this method.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_DETAIL);
        RequestManager.cancelAll(TAG_SIGN);
    }
}
