/*
 * Fetches the list of on-site equipment maintenance tasks and submits checked task data back to
 * the server. requestDeviceList maps the whole JSON reply onto a DeviceListBean with Gson.
 * commitList sends one prepared string under the "params" key and reports the reply's description.
 * Both requests are created with TAG_EQUIP_LIST, which is the one tag cancelRequest passes to
 * cancelAll. Each callback passes lifecycle stages to an optional listener and splits replies by
 * code: 0 is success, 1 is a token error and any other value is a response error.
 */
package com.mellarex.shexiangproperty.model;

import android.util.Log;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.google.gson.Gson;
import com.mellarex.shexiangproperty.activity.EquipmentActivity;
import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class EquipmentModel extends BaseModel {
    public static final String TAG_EQUIP_LIST = "tag_equip_list";

    //    设备保养列表
    public void requestDeviceList(final EquipmentActivity equipmentActivity, HttpRequestListener<DeviceListBean> listener) {
        // The activity argument is used only on success, to find the app's files directory.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/onSiteMission/QueryOnSiteMissionList", TAG_EQUIP_LIST);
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
                // Gson builds the bean from the full reply text before the code is checked, so
                // parsing also runs for token-error and error replies.
                Gson gson=new Gson();
                DeviceListBean bean=gson.fromJson(response.toString(),DeviceListBean.class);

                Log.d("sasasasasa",bean.toString());

                 if (code == 0) {
                       if (listener != null) {
                            // The listener receives the whole Gson-built bean, not a list taken
                            // out of it.
                            listener.onResponseSuccess(code, bean);
                            // After the listener returns, a File is resolved for equipmentinfo.txt
                            // under the app's private files directory.
                            File dir = equipmentActivity.getFilesDir();
                            File file = new File(dir,"equipmentinfo.txt");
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
                    // Only the fact of the failure is passed on; the VolleyError is not forwarded.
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
        // Cancels by the tag shared by requestDeviceList and commitList.
        RequestManager.cancelAll(TAG_EQUIP_LIST);
    }

    public void commitList(String value, EquipmentActivity activity, HttpRequestListener<String> listener)
    {
        // Reuses TAG_EQUIP_LIST, so this submission and the list request carry the same tag.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/onSiteMission/OnsiteMissionCheckOffLine", TAG_EQUIP_LIST);
        request.setMethod(Request.Method.POST);
        // value is posted as the only parameter, under the key "params".
        request.addParam("params",value);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing code reads as 0, and the description string becomes the success
                // payload.
                int code = response.optInt("code");
                String description = response.optString("description");
                if (code == 0) {
                   if (listener != null) {
                        // On success the listener gets the server's description text.
                        listener.onResponseSuccess(code, description);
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
}
