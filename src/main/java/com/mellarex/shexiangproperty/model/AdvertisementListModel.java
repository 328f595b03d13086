/*
 * Fetches the advertising resources for a given type and region and turns each entry into an
 * AdvertisementListBean. The single request is tagged so that cancelRequest can cancel it. Its
 * callbacks are passed on to an optional HttpRequestListener. Code 0 delivers the list, 1 gives a
 * token error, and any other code gives a response error with the server's description.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.AdvertisementListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementListModel extends BaseModel {

    public static final String TAG_REQUEST_LIST = "tag_request_list";

    /**
     * type and regionId are sent unchanged as integer parameters, with no range check here. The
     * listener may be null.
     */
    public void requestList(int type,int regionId,final HttpRequestListener<List<AdvertisementListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/resource/show", TAG_REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("type",type);
        request.addParam("regionId",regionId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // optInt gives 0 when "code" is missing, so such a body is treated as success.
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("resourceList");
                    // A missing or empty "resourceList" is delivered as an empty list.
                    if (array != null) {
                        List<AdvertisementListBean> mResponseList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // An entry that is not an object throws JSONException and ends the
                            // parse with no callback.
                            JSONObject obj = array.getJSONObject(i);
                            AdvertisementListBean bean = new AdvertisementListBean();
                            bean.setId(obj.optInt("resourceId"));
                            bean.setResourceName(obj.optString("resourceName"));
                            bean.setResourceAddress(obj.optString("resourceAddress"));
                            // resourceStatus and rent are read as ints, so a missing field becomes
                            // 0. dateLineStr is kept as the server's raw string.
                            bean.setResourceStatus(obj.optInt("resourceStatus"));
                            bean.setDateLine(obj.optString("dateLineStr"));
                            bean.setRent(obj.optInt("rent"));
                            mResponseList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, mResponseList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<AdvertisementListBean>());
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
        // The JSONObject listener above matches this JSON object request.
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_REQUEST_LIST);
    }
}
