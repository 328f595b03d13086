/*
 * Searches a village's stored items by name and maps each "itemInquires" entry to a GoodsListBean.
 * requestGoodsList posts "infoType" 1, "villageId" and "goodsName". The anonymous listener maps
 * code 0 to onResponseSuccess, 1 to onTokenError, other codes to onResponseError and transport
 * failures to onNetworkError. cancelRequest stops the request by its tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.GoodsListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品列表模型
 */
public class GoodsListModel extends BaseModel {

    /**
     * Tag shared by requestGoodsList and cancelRequest.
     */
    public static final String TAG_REQUEST_GOODSlIST = "tag_request_goods_list";

    public void requestGoodsList(int villageId, String goodsName, final HttpRequestListener<List<GoodsListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/warehouse/detail", TAG_REQUEST_GOODSlIST);
        request.setMethod(Request.Method.POST);
        // infoType 1 selects the list form of the same path that GoodsDetailModel calls with
        // infoType 0 and a goodsId.
        request.addParam("infoType", 1);
        request.addParam("villageId", villageId);
        request.addParam("goodsName", goodsName);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A reply without "code" reads as 0 through optInt and so takes the success
                // branch.
                int code = response.optInt("code");
                String message = response.optString("description");
                if (code == 0) {
                    // A missing "itemInquires" array still yields success with an empty list, so
                    // on code 0 the listener never receives null.
                    JSONArray array = response.optJSONArray("itemInquires");
                    if (array != null) {
                        List<GoodsListBean> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            GoodsListBean listBean = new GoodsListBean();
                            // Fields come from the "item" keys of the reply, not from keys named
                            // like the bean setters; missing strings become "" and a missing id
                            // becomes 0.
                            listBean.setId(object.optInt("itemId"));
                            listBean.setGoodsName(object.optString("itemName"));
                            listBean.setGoodsNo(object.optString("itemNumber"));
                            listBean.setGoodsSize(object.optString("itemRule"));
                            // The count is read as an int and stored as text, e.g. 15 becomes
                            // "15".
                            listBean.setGoodsCount(String.valueOf(object.optInt("itemAmount")));
                            list.add(listBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<GoodsListBean>());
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
        RequestManager.cancelAll(TAG_REQUEST_GOODSlIST);
    }
}
