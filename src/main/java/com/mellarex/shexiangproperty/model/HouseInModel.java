/*
 * Builds and sends POST requests for a warehouse screen. Three lookups turn JSON arrays into
 * KeyValueBean lists, and two stock movements post to one shared endpoint, differing in the
 * infoType flag and one extra field. Every method registers an anonymous listener that forwards
 * the request's pre and post hooks and sorts each reply by its "code" field: 0 goes to
 * onResponseSuccess, 1 to onTokenError, and any other value to onResponseError with the
 * "description" text. A transport failure reaches onNetworkError instead. Each request carries one
 * of the class's tags, and cancelRequest hands all five tags to RequestManager.cancelAll.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyValueBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseInModel extends BaseModel {

    /**
     * Each request method passes its own tag to the AppHttpRequest constructor, and cancelRequest
     * passes the same five values to RequestManager.cancelAll.
     */
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";
    public static final String TAG_REQUEST_GOODS_LIST = "tag_request_goods_list";
    public static final String TAG_REQUEST_HOUSE_LIST = "tag_request_house_list";
    public static final String TAG_SUBMIT = "tag_submit";
    public static final String TAG_TAKE = "tag_take";

    /**
     * Takes only the listener. On success it gets one bean per array entry, in server order, with
     * regionId as id and regionTitle as typeName.
     */
    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/region", TAG_REQUEST_REGION_LIST);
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

                // optInt yields 0 when "code" is absent or not a number, so a reply without it
                // takes the success branch.
                int code = object.optInt("code");
                // optString gives an empty string rather than null when "description" is missing,
                // so the error callbacks never receive null here.
                String message = object.optString("description");
                if (code == 0) {
                    // optJSONArray returns null both when the key is absent and when it holds
                    // something other than an array, and both cases fall to the empty-list branch.
                    JSONArray regionInfoList = object.optJSONArray("regionInfoList");
                    // A missing or empty regionInfoList is delivered as an empty list.
                    if (regionInfoList != null && regionInfoList.length() > 0) {
                        List<KeyValueBean> list = new ArrayList<>();

                        for (int i = 0; i < regionInfoList.length(); i++) {

                            // getJSONObject throws JSONException for an entry that is not an
                            // object. The exception leaves OnResponse before any listener call, so
                            // one bad entry means no success callback for the whole batch.
                            JSONObject jsonObject = regionInfoList.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();

                            // A missing regionId becomes 0 and a missing regionTitle becomes an
                            // empty string, so a partial entry still yields a bean instead of
                            // being skipped.
                            bean.setId(jsonObject.optInt("regionId"));
                            bean.setTypeName(jsonObject.optString("regionTitle"));

                            list.add(bean);
                        }

                        // The null check comes after parsing, so with a null listener the reply is
                        // still parsed in full but the result is dropped.
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // A fresh list is passed rather than null, so callers can iterate the
                        // result without a null check.
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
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
                // The VolleyError is not passed on; the listener only learns that the call failed,
                // not why.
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
        // Nothing is sent until this call, so every addParam and setRequestListener must come
        // before it.
        request.executeJsonObjectRequest();
    }

    /**
     * houseRegionId is sent under the key "villageId". Each goods entry fills id and typeName plus
     * three string slots: goodsNum in extra1, specification in extra2 and pic in extra3.
     */
    public void requestGoodsList(int houseRegionId, final HttpRequestListener<List<KeyValueBean>> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/good", TAG_REQUEST_GOODS_LIST);
        request.setMethod(Request.Method.POST);
        // infoType is fixed at 1 for every goods lookup; submit sends the same value to its
        // endpoint, and take sends 0.
        request.addParam("infoType",1);
        request.addParam("villageId", houseRegionId);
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
                    JSONArray goodsInfoList = object.optJSONArray("goodsInfoList");
                    // Same empty rule as the region list: no entries means an empty list.
                    if (goodsInfoList != null && goodsInfoList.length() > 0) {
                        List<KeyValueBean> list = new ArrayList<>();

                        for (int i = 0; i < goodsInfoList.length(); i++) {

                            JSONObject jsonObject = goodsInfoList.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();

                            // The id is read from "goodId" and the name from "goodsName". If a key
                            // does not match the reply, optInt and optString fall back to 0 and an
                            // empty string, and only that field goes blank.
                            bean.setId(jsonObject.optInt("goodId"));
                            bean.setTypeName(jsonObject.optString("goodsName"));
                            // goodsNum is kept as text: optString turns a numeric value such as 12
                            // into "12", so callers must parse it if they need a number.
                            bean.setExtra1(jsonObject.optString("goodsNum"));
                            bean.setExtra2(jsonObject.optString("specification"));
                            bean.setExtra3(jsonObject.optString("pic"));

                            list.add(bean);
                        }

                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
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
     * Lists the warehouses of one village as id and name pairs. An empty answer gives an empty
     * list.
     */
    public void requestHouseList(int villageId, final HttpRequestListener<List<KeyValueBean>> listener) {

        // This reply uses "wareHouseInfoList" with "wareHouseId" and "wareHouseName" per entry,
        // mapped to id and typeName just as in the region list.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/depot", TAG_REQUEST_HOUSE_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("villageId", villageId);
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
                    JSONArray wareHouseInfoList = object.optJSONArray("wareHouseInfoList");
                    if (wareHouseInfoList != null && wareHouseInfoList.length() > 0) {
                        List<KeyValueBean> list = new ArrayList<>();

                        for (int i = 0; i < wareHouseInfoList.length(); i++) {

                            JSONObject jsonObject = wareHouseInfoList.getJSONObject(i);
                            KeyValueBean bean = new KeyValueBean();

                            bean.setId(jsonObject.optInt("wareHouseId"));
                            bean.setTypeName(jsonObject.optString("wareHouseName"));

                            list.add(bean);
                        }

                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // As in the other lookups, a missing or empty array reaches the listener
                        // as a new empty list rather than null.
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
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
     * Records incoming stock. number is sent as "amount", manage as "manager", and price stays a
     * string, so the caller's own formatting goes out unchanged. On success the listener receives
     * the reply's description text, not a parsed object.
     */
    public void submit(int goodsId, int houseId, int number, String manage, String remark, String price, final HttpRequestListener<String> listener) {

        // take posts to the same URL; the two requests differ only in infoType and in sending
        // "price" here versus "carrier" there.
        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/in", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 1);
        request.addParam("goodsId", goodsId);
        request.addParam("wareHouseId", houseId);
        request.addParam("amount", number);
        request.addParam("manager", manage);
        request.addParam("remark", remark);
        request.addParam("price", price);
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
                        // The "description" string doubles as the success payload, so it is an
                        // empty string if the reply has none.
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

    /**
     * Mirrors submit with infoType 0, and sends peoples under "carrier" where submit sends price.
     * The reply handling is identical.
     */
    public void take(int goodsId, int houseId, int number, String manage, String remark, String peoples, final HttpRequestListener<String> listener) {

        AppHttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/in", TAG_TAKE);
        request.setMethod(Request.Method.POST);
        // The value 0 here, against 1 in submit, is the only flag separating the two calls to this
        // endpoint.
        request.addParam("infoType", 0);
        request.addParam("goodsId", goodsId);
        request.addParam("wareHouseId", houseId);
        request.addParam("amount", number);
        request.addParam("manager", manage);
        request.addParam("remark", remark);
        request.addParam("carrier", peoples);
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
        // All five tags are cancelled on every call, including those whose methods were never
        // used.
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
        RequestManager.cancelAll(TAG_REQUEST_GOODS_LIST);
        RequestManager.cancelAll(TAG_REQUEST_HOUSE_LIST);
        RequestManager.cancelAll(TAG_SUBMIT);
        RequestManager.cancelAll(TAG_TAKE);
    }
}
