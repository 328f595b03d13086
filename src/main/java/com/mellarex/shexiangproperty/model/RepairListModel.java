/*
 * Loads the list of repair or suggestion records filtered by type and status and turns each JSON
 * item into a RepairListBean. A single method builds a tagged POST request, forwards its lifecycle
 * hooks to the caller's listener, and maps code 0 to a list, code 1 to a token error and any other
 * code to a response error. cancelRequest uses the same tag to drop pending list requests.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.RepairListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairListModel extends BaseModel {

    public static final String TAG_REPAIR_LIST = "tag_repair_list";

    /**
     * Both filters are posted as plain ints; the meaning of each value is decided by the server.
     */
    public void requestRepairList(int repairType, int repairStatus, HttpRequestListener<List<RepairListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/show", TAG_REPAIR_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("repairType", repairType);
        request.addParam("status", repairStatus);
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
                String desc = response.optString("description");

                if (code == 0) {
                    JSONArray listAry = response.optJSONArray("suggestionList");
                    // A missing array and an empty array are both reported as success with a new
                    // empty list, so on code 0 the caller never receives null.
                    if (listAry != null && listAry.length() > 0) {
                        List<RepairListBean> list = new ArrayList<>();
                        for (int i = 0; i < listAry.length(); i ++) {
                            // getJSONObject throws JSONException for a non-object element, which
                            // propagates out of OnResponse and abandons the whole list.
                            JSONObject itemObj = listAry.getJSONObject(i);
                            RepairListBean bean = new RepairListBean();
                            // The id read here is the suggestId that the detail screen later posts
                            // as infoId.
                            bean.setId(itemObj.optInt("suggestId"));
                            // optBoolean yields false when read is missing, so such items appear
                            // unread.
                            bean.setRead(itemObj.optBoolean("read"));
                            bean.setTitle(itemObj.optString("suggestTitle"));
                            bean.setRegionTitle(itemObj.optString("regionTitle"));
                            bean.setContent(itemObj.optString("suggestContent"));
                            bean.setTime(itemObj.optString("createTimeStr"));
                            bean.setStatus(itemObj.optString("statusContent"));

                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<RepairListBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
                if (listener != null) {
                    listener.onPostExecute();
                }
            }
        });

        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REPAIR_LIST);
    }
}
