/*
 * Loads the warehouse history of one village and turns each "goodsHistories" entry into a
 * GoodsHistoryListBean. requestList posts "infoType" 0 and "villageId". Its anonymous listener
 * maps code 0 to onResponseSuccess, 1 to onTokenError, other codes to onResponseError and
 * transport failures to onNetworkError. cancelRequest stops the request through its tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.GoodsHistoryListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品库历史记录模型
 */
public class GoodsHistoryListModel extends BaseModel {

    /**
     * Tag tying requestList to cancelRequest; both must use this one constant.
     */
    public static final String TAG_REQUEST_LIST = "tag_request_list";

    public void requestList(int villageId, final HttpRequestListener<List<GoodsHistoryListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/warehouse/history", TAG_REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 0);
        request.addParam("villageId", villageId);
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
                // optInt turns a missing "code" into 0, so such a reply is handled as success, and
                // a missing "description" becomes "".
                String message = response.optString("description");
                if (code == 0) {
                    // When "goodsHistories" is absent, success is still reported with an empty
                    // list, so on code 0 the listener always receives a non-null list.
                    JSONArray array = response.optJSONArray("goodsHistories");
                    if (array != null) {
                        List<GoodsHistoryListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object;
                            // OnResponse declares that exception and does not catch it.
                            JSONObject object = array.getJSONObject(i);
                            GoodsHistoryListBean historyListBean = new GoodsHistoryListBean();
                            historyListBean.setId(object.optInt("id"));
                            historyListBean.setGoodsName(object.optString("goodsName"));
                            historyListBean.setGoodsNo(object.optString("goodsSerialNumber"));
                            historyListBean.setGoodsSize(object.optString("goodSpecification"));
                            // Quantity is read as an int and kept as text: 8 becomes "8", and a
                            // missing field becomes "0".
                            historyListBean.setGoodsAmount(String.valueOf(object.optInt("goodsNumber")));
                            historyListBean.setHouseName(object.optString("warehouseName"));
                            // Status stays the raw "goodStatus" integer and the time the raw
                            // "timestamp" long, 0 when missing; no conversion of either happens
                            // here.
                            historyListBean.setType(object.optInt("goodStatus"));
                            historyListBean.setTime(object.optLong("timestamp"));
                            historyListBean.setUrl(object.optString("goodsPic"));
                            historyListBean.setManager(object.optString("goodsManager"));
                            historyListBean.setAbout(object.optString("remark"));
                            list.add(historyListBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<GoodsHistoryListBean>());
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
        // Cancels by the tag the history request was created with.
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
