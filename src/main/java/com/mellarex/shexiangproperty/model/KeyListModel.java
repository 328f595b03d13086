/*
 * Fetches the list of access applications for one village, filtered by a search string.
 * requestKeyList builds a tagged POST request, and its anonymous listener turns the JSON reply
 * into KeyListBean objects. Replies are routed to the caller's HttpRequestListener by their
 * integer code: 0 is success, 1 is a token error, and any other code is a server error. Transport
 * failures go to onNetworkError, and cancelRequest drops pending calls through the shared tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.KeyListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyListModel extends BaseModel {

    /**
     * All requests from this class use this tag, and cancelRequest cancels by it. Because the tag
     * is static, cancelling from one instance also cancels requests started by any other instance.
     */
    public static final String TAG_REQUEST_KEY_LIST = "tag_request_key_list";

    /**
     * mid is sent as villageId and keyword as fuzzyStr. The listener may be null, since every
     * callback checks it before use.
     */
    public void requestKeyList(int mid, String keyword, final HttpRequestListener<List<KeyListBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/access/show", TAG_REQUEST_KEY_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("villageId", mid);
        request.addParam("fuzzyStr", keyword);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                // optInt returns 0 when the code key is absent, so a reply with no code is handled
                // as success.
                int code = in.optInt("code");
                String description = in.optString("description");
                if (code == 0) {
                    // A missing accessControlList is not an error: the else branch below still
                    // reports success, with an empty list.
                    JSONArray jsonArray = in.optJSONArray("accessControlList");
                    if (jsonArray != null) {
                        List<KeyListBean> keyListBeen = new ArrayList<KeyListBean>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object,
                            // which ends OnResponse before the listener hears anything.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            KeyListBean keyListBean = new KeyListBean();
                            // Every field uses an opt getter, so an absent key becomes 0 or an
                            // empty string instead of failing the whole list.
                            keyListBean.setId(jsonObject.optInt("applicationId"));
                            keyListBean.setUserId(jsonObject.optInt("applicationUserId"));
                            keyListBean.setUserName(jsonObject.optString("applicationName"));
                            keyListBean.setRegion(jsonObject.optString("regionTitle"));
                            keyListBean.setPhone(jsonObject.optString("mobile"));
                            keyListBean.setTime(jsonObject.optString("applicationTimeStr"));
                            keyListBean.setUnit(jsonObject.optString("buildingInfo"));
                            keyListBean.setStatus(jsonObject.optInt("applicationStatus"));
                            keyListBeen.add(keyListBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, keyListBeen);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<KeyListBean>());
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
            public void OnErrorResponse(VolleyError arg0) {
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
        // Cancels whatever is still pending under this class's tag.
        RequestManager.cancelAll(TAG_REQUEST_KEY_LIST);
    }
}
