/*
 * Fetches the material list and the region list from the property server, and uploads a new goods
 * record with an image. Each call is a POST carrying its own tag, and each HttpRequest callback is
 * passed on to an optional HttpRequestListener; a null listener is skipped. All three responses
 * follow one status rule: code 0 is success, 1 goes to onTokenError, and any other code goes to
 * onResponseError with the server's description. The two list calls parse their JSON arrays into
 * KeyValueBean id/name pairs. cancelRequest cancels by the same tags the methods attach.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.ByteParam;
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

public class AddGoodsModel extends BaseModel {

    /**
     * Each method marks its request with one of these tags, and cancelRequest uses the same three
     * to cancel them.
     */
    public static final String TAG_REQUEST_GOODS_LIST = "tag_request_goods_list";
    public static final String TAG_REQUEST_REGION_LIST = "tag_request_region_list";
    public static final String TAG_ADD_GOODS = "tag_add_goods";

    /**
     * Delivers materials as KeyValueBean pairs taken from materialId and materialName. The
     * listener may be null because every callback below checks it before use.
     */
    public void requestGoodsList(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/material", TAG_REQUEST_GOODS_LIST);
        request.setMethod(Request.Method.POST);
        // Sent as a fixed string on every call; no argument of this method reaches it.
        request.addParam("message", "1");
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt returns 0 when "code" is absent, so a body with no code field takes the
                // success branch. optString likewise turns a missing description into an empty
                // string.
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("materials");
                    // A missing or empty "materials" is delivered as an empty list.
                    if (array != null && array.length() > 0) {
                        List<KeyValueBean> mResponseList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // getJSONObject throws JSONException if an entry is not an object,
                            // which ends the whole parse rather than skipping that entry. A
                            // missing materialId reads as 0 and a missing materialName as an empty
                            // string.
                            JSONObject obj = array.getJSONObject(i);
                            KeyValueBean typeBean = new KeyValueBean();
                            typeBean.setId(obj.optInt("materialId"));
                            typeBean.setTypeName(obj.optString("materialName"));
                            mResponseList.add(typeBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, mResponseList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, msg);
                    }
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
        request.executeJsonObjectRequest();
    }

    /**
     * Delivers regions as KeyValueBean pairs taken from regionId and regionTitle. This method adds
     * no request parameters of its own.
     */
    public void requestRegionList(final HttpRequestListener<List<KeyValueBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/region", TAG_REQUEST_REGION_LIST);
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("regionInfoList");
                    // As with materials, a missing or empty "regionInfoList" gives an empty list.
                    if (array != null && array.length() > 0) {
                        List<KeyValueBean> mResponseList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // As with materials, an entry that is not an object throws and ends
                            // the parse, and missing fields fall back to 0 and an empty string.
                            JSONObject obj = array.getJSONObject(i);
                            KeyValueBean typeBean = new KeyValueBean();
                            typeBean.setId(obj.optInt("regionId"));
                            typeBean.setTypeName(obj.optString("regionTitle"));
                            mResponseList.add(typeBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, mResponseList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyValueBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, msg);
                    }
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
        request.executeJsonObjectRequest();
    }

    /**
     * Sends the new goods record as a byte request. infoType is fixed at 0, the ids and text
     * fields go as plain parameters, and the image at imgPath becomes bytes through
     * CutHeadImgModel.getSmallBitmapByte and is sent as goodImg.
     */
    public void addGoods(int materialId, String goodsName, int villageId, String specification, String imgPath, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/warehouse/add", TAG_ADD_GOODS);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 0);
        request.addParam("materialId",materialId);
        request.addParam("goodsName",goodsName);
        request.addParam("villageId",villageId);
        request.addParam("specification",specification);
        byte[] imgByte = CutHeadImgModel.getSmallBitmapByte(imgPath);
        // The image bytes are always labelled image/jpg, whatever imgPath named.
        ByteParam param = ByteParam.createByteParam(imgByte,"image/jpg");
        request.addParam("goodImg",param);
        // The listener is typed String to match executeByteRequest below, so OnResponse turns the
        // body into JSON itself.
        request.setRequestListener(new HttpRequest.IRequestListener<String>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(String jsonString) throws JSONException {
                // A body that is not a JSON object makes this constructor throw JSONException, so
                // none of the outcome callbacks below runs for it.
                JSONObject response = new JSONObject(jsonString);
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    if (listener != null) {
                        // On success the payload handed to the listener is the server's
                        // description text.
                        listener.onResponseSuccess(code,msg);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, msg);
                    }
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
        request.executeByteRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_GOODS_LIST);
        RequestManager.cancelAll(TAG_REQUEST_REGION_LIST);
        RequestManager.cancelAll(TAG_ADD_GOODS);
    }
}
