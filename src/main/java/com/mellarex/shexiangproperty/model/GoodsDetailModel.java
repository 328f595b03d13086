/*
 * Fetches the detail of one stored item by its id and converts the first entry of the reply into a
 * GoodsDetailBean carrying its stock per warehouse. The request is a POST with "infoType" 0 and
 * "goodsId". The anonymous listener maps code 0 to onResponseSuccess, 1 to onTokenError, other
 * codes to onResponseError and transport failures to onNetworkError. cancelRequest stops the
 * request through its tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailBean;
import com.mellarex.shexiangproperty.model.bean.GoodsDetailHouseBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品详情模型
 */
public class GoodsDetailModel extends BaseModel {

    /**
     * Tag shared by the request below and cancelRequest, so both must keep using this one
     * constant.
     */
    public static final String TAG_REQUEST_GOODS_DETAIL = "tag_request_goods_detail";

    public void requestDetail(int id, final HttpRequestListener<GoodsDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/warehouse/detail", TAG_REQUEST_GOODS_DETAIL);
        request.setMethod(Request.Method.POST);
        // infoType 0 together with goodsId asks for a single item; GoodsListModel posts to the
        // same path with infoType 1 to get a search list instead.
        request.addParam("infoType", 0);
        request.addParam("goodsId", id);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt reads a missing "code" as 0, so such a reply counts as success, while
                // optString gives "" for a missing "description".
                int code = response.optInt("code");
                String message = response.optString("description");
                if (code == 0) {
                    // Only element 0 of "goodsDetailRelations" is read; any further elements in
                    // the array are ignored.
                    JSONArray list = response.optJSONArray("goodsDetailRelations");
                    if (list != null && list.length() > 0) {
                        JSONObject object = list.getJSONObject(0);
                        GoodsDetailBean detailBean = new GoodsDetailBean();
                        detailBean.setName(object.optString("goodsRelationName"));
                        detailBean.setNo(object.optString("goodsRelationNumber"));
                        detailBean.setSize(object.optString("goodSpecification"));
                        detailBean.setUrl(object.optString("goodsRelationPic"));
                        // Each "wareRoomList" entry becomes one GoodsDetailHouseBean with its name
                        // and amount; the bean's list is left unset when the key is absent.
                        JSONArray array = object.optJSONArray("wareRoomList");
                        if (array != null) {
                            List<GoodsDetailHouseBean> houseList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // getJSONObject throws JSONException when an entry is not an
                                // object, and OnResponse declares that exception without catching
                                // it.
                                JSONObject houseObject = array.getJSONObject(i);
                                GoodsDetailHouseBean houseBean = new GoodsDetailHouseBean();
                                houseBean.setName(houseObject.optString("wareRomeName"));
                                // The amount is read as an int and stored as text, so 12 becomes
                                // "12" and a missing value becomes "0".
                                houseBean.setAmount(String.valueOf(houseObject.optInt("wareRomeAmount")));
                                houseList.add(houseBean);
                            }
                            detailBean.setList(houseList);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, detailBean);
                        }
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
        RequestManager.cancelAll(TAG_REQUEST_GOODS_DETAIL);
    }
}
