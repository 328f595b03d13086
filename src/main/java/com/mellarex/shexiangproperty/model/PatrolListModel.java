/*
 * Loads the patrol list and maps each patrolPointInfoList entry to a PatrolListBean, in server
 * order. requestList posts to a fixed endpoint tagged TAG_REQUEST_PATROL_LIST. Its anonymous
 * listener forwards each stage to the caller's HttpRequestListener, sending code 0 to success, 1
 * to onTokenError and other codes to onResponseError. cancelRequest cancels by that single tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.PatrolListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatrolListModel extends BaseModel {


    public static final String TAG_REQUEST_PATROL_LIST = "tag_request_patrol_list";

    /**
     * This method sets no request fields of its own. Only the endpoint, the tag and the POST
     * method are set here.
     */
    public void requestList(final HttpRequestListener<List<PatrolListBean>> listener) {
        HttpRequest httpRequest = new AppHttpRequest("http://203.0.113.10:8089/property/patrol/show",
                TAG_REQUEST_PATROL_LIST);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt turns a missing code into 0, so such a reply is handled as success.
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                    JSONArray patrolArray = response.optJSONArray("patrolPointInfoList");
                    // A missing or non-array list still reports success with an empty list, so the
                    // caller never gets null.
                    if (patrolArray != null) {
                        List<PatrolListBean> patrolBeans = new ArrayList<>();
                        for (int i = 0; i < patrolArray.length(); i++) {
                            JSONObject jsonObject = patrolArray.getJSONObject(i);
                            PatrolListBean patrolBean = new PatrolListBean();
                            patrolBean.setId(jsonObject.optInt("patrolId"));
                            // clear is derived from status and is true only when status is exactly
                            // 1. For example, 1 gives true, while 0 or 2 give false. A missing
                            // status reads as 0, which gives false. The raw status is also kept on
                            // the next line.
                            patrolBean.setClear(jsonObject.optInt("status") == 1);
                            patrolBean.setStatus(jsonObject.optInt("status"));
                            patrolBean.setRouteName(jsonObject.optString("routeName"));
                            // Start time, end time, date and week are kept as the server's
                            // strings, each empty when absent.
                            patrolBean.setStartTime(jsonObject.optString("sTimeStr"));
                            patrolBean.setEndTime(jsonObject.optString("eTimeStr"));
                            patrolBean.setDate(jsonObject.optString("autotimeStr"));
                            patrolBean.setWeek(jsonObject.optString("week"));
                            patrolBeans.add(patrolBean);
                        }
                        if (listener != null) listener.onResponseSuccess(code, patrolBeans);
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<PatrolListBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) listener.onTokenError(code, description);
                } else {
                    if (listener != null) listener.onResponseError(code, description);
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // A transport failure drops the VolleyError and calls only onNetworkError.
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
     * Only this one tag is cancelled, because requestList is the only request this class starts.
     */
    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_PATROL_LIST);
    }

}
