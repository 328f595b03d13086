/*
 * Asks the server for the camera list and maps each entry to a CameraListBean that holds a display
 * name and a video URL. requestCameraList sends a POST with no parameters, tagged with
 * TAG_REQUEST_CAMERA_LIST, and passes each callback stage to the optional listener. A reply code
 * of 0 yields the list, 1 yields a token error and any other value a response error. Transport
 * failures go to onNetworkError. cancelRequest uses the same tag to stop the request.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.CameraListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraListModel extends BaseModel {
    public static final String TAG_REQUEST_CAMERA_LIST = "tag_request_camera_list";

    public void requestCameraList(HttpRequestListener<List<CameraListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/video/show", TAG_REQUEST_CAMERA_LIST);
        // No parameters are added, so each call sends the same request.
        request.setMethod(Request.Method.POST);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing code reads as 0 and is handled as success.
                int code = response.optInt("code");
                String description = response.optString("description");

                if (code == 0) {
                    // If "videoList" is absent or is not an array, the code falls through to the
                    // empty-list branch.
                    JSONArray array = response.optJSONArray("videoList");
                    if (array != null) {
                        List<CameraListBean> result = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object element makes getJSONObject throw, and nothing is
                            // delivered.
                            JSONObject object = array.getJSONObject(i);
                            CameraListBean bean = new CameraListBean();
                            // The display name is read from the key "string"; if that key is
                            // missing, the name is an empty string.
                            bean.setName(object.optString("string"));
                            // An entry without videoUrl gets an empty URL rather than null, so
                            // callers have to test for empty text.
                            bean.setUrl(object.optString("videoUrl"));
                            result.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, result);
                        }
                    } else if (listener != null) {
                        // Success with no list still delivers an empty, non-null list.
                        listener.onResponseSuccess(code, new ArrayList<CameraListBean>());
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
            public void OnErrorResponse(VolleyError error) {
                if (listener != null) {
                    // The error details are not forwarded to the listener.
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
        RequestManager.cancelAll(TAG_REQUEST_CAMERA_LIST);
    }
}
