/*
 * Submits an advertising application for a resource and loads that resource's application history.
 * submit turns the two date strings into epoch milliseconds before anything is sent, and stops
 * early if either one fails to parse. requestHistory maps each returned entry to an
 * AdvertisementHistoryBean. Both requests are tagged for cancelRequest and pass their callbacks on
 * to an optional HttpRequestListener. Both read code 0 as success, 1 as a token error and any
 * other code as an error.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.AdvertisementHistoryBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementModel extends BaseModel {

    public static final String TAG_SUBMIT = "tag_submit";
    public static final String TAG_HISTORY_LIST = "tag_history_list";

    /**
     * The text fields go to the server as given. Only startDate and endDate are checked here, and
     * both must start with the yyyy-MM-dd pattern.
     */
    public void submit(int resourceId,String advertisementTitle ,String applicationName ,
                      String applicationMobile ,String startDate ,String endDate , String description, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/resource/commit", TAG_SUBMIT);
        request.setMethod(Request.Method.POST);
        // SimpleDateFormat is lenient by default and uses the default time zone. The sent values
        // are therefore local midnight, and an out-of-range month or day rolls over instead of
        // failing. parse(String) also ignores any text after the date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        request.addParam("resourceId",resourceId);
        request.addParam("advertisementTitle",advertisementTitle);
        request.addParam("applicationName",applicationName);
        request.addParam("applicationMobile",applicationMobile);
        // If either date fails to parse, the request is not sent and the listener gets an error.
        try {
            // The parsing runs before the request listener is set and before the request is
            // executed, so a failure here means no network call at all.
            request.addParam("sTime",format.parse(startDate).getTime());
            request.addParam("eTime",format.parse(endDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            // This path reports code -1 through onResponseError but never calls onPerExecute or
            // onPostExecute. A caller that starts or stops progress on those two callbacks sees
            // neither of them.
            if (listener != null) listener.onResponseError(-1, "时间格式不正确！");
            return;
        }
        request.addParam("description",description);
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
                    if (listener != null) {
                        // On success the payload is the server's description text.
                        listener.onResponseSuccess(code, msg);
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
     * resourceId is the only parameter sent. Each history entry becomes an
     * AdvertisementHistoryBean.
     */
    public void requestHistory(int resourceId, final HttpRequestListener<List<AdvertisementHistoryBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/resource/history", TAG_HISTORY_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("resourceId",resourceId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) listener.onPerExecute();
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                // A missing "code" reads as 0 and takes the success path.
                int code = response.optInt("code");
                String msg = response.optString("description");
                if (code == 0) {
                    JSONArray array = response.optJSONArray("resourceApplicationList");
                    // A missing or empty "resourceApplicationList" arrives as an empty list.
                    if (array != null) {
                        List<AdvertisementHistoryBean> mReList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            // A non-object entry throws JSONException and ends the parse.
                            JSONObject obj = array.getJSONObject(i);
                            AdvertisementHistoryBean bean = new AdvertisementHistoryBean();
                            bean.setId(obj.optInt(""));
                            bean.setTitle(obj.optString("advertisementTitle"));
                            // Keeps only the text before the first space. A value with a date and
                            // a time separated by a space keeps just the date, and a value with no
                            // space is kept whole.
                            bean.setsTime(obj.optString("sTimeStr").split(" ")[0]);
                            bean.seteTime(obj.optString("eTimeStr").split(" ")[0]);
                            // rent from the server is stored as the fee. A missing rent becomes 0.
                            bean.setFee(obj.optInt("rent"));
                            mReList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, mReList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<AdvertisementHistoryBean>());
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

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_SUBMIT);
        RequestManager.cancelAll(TAG_HISTORY_LIST);
    }
}
