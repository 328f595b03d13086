/*
 * Fetches the property-fee payment records for one payment type and turns the JSON reply into a
 * list of PayListBean objects. The list can be narrowed by name, mobile number and ID card number.
 * requestPayList builds and starts the POST. Its listener maps each array entry to a bean and
 * reports success, token error, server error or network failure to the caller's
 * HttpRequestListener. cancelRequest drops any pending list request by its tag.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.PayListBean;
import com.mellarex.shexiangproperty.utils.StringUtil;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求缴费列表
 */

public class PayListModel extends BaseModel {

    /**
     * Tag attached to every list request so cancelRequest can find it.
     */
    public static final String TAG_PAY_REQUEST_LIST = "tag_request_pay_list";

    /**
     * 请求收费列表
     *
     * @param type     缴费类型
     * @param name     姓名，选填
     * @param phone    手机号，选填
     * @param idNumber 身份证号，选填
     */
    public void requestPayList(int type, String name, String phone, String idNumber,
                               final HttpRequestListener<List<PayListBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/property/show",
                TAG_PAY_REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", type);
        // Each optional filter is sent only when StringUtil.isNull returns false for it; otherwise
        // its key is left out of the request.
        if (!StringUtil.isNull(name)) {
            request.addParam("realName", name);
        }
        if (!StringUtil.isNull(phone)) {
            request.addParam("mobile", phone);
        }
        if (!StringUtil.isNull(idNumber)) {
            request.addParam("IDCard", idNumber);
        }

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
                String description = response.optString("description");

                if (code == 0) {
                    // A missing propertyPayList still counts as success and produces an empty
                    // list, so on code 0 the caller always receives a non-null list.
                    JSONArray payList = response.optJSONArray("propertyPayList");
                    if (payList != null) {
                        List<PayListBean> mData = new ArrayList<>();
                        for (int i = 0; i < payList.length(); i++) {
                            // Unlike the opt getters, getJSONObject throws JSONException when an
                            // element is not an object, and that exception leaves OnResponse
                            // before any list is reported.
                            JSONObject object = payList.getJSONObject(i);
                            PayListBean bean = new PayListBean();
                            bean.setId(object.optInt("propertyPayId"));
                            bean.setName(object.optString("strueName"));
                            bean.setHouseNo(object.optString("houseNum"));
                            // An absent price becomes NaN through optDouble, and an absent status
                            // or id becomes 0 through optInt.
                            bean.setMoney(object.optDouble("price"));
                            bean.setTime(object.optString("payMsg"));
                            bean.setMsg(object.optString("payMsg"));
                            bean.setStatus(object.optInt("status"));
                            mData.add(bean);
                        }

                        if (listener != null) {
                            // The beans keep the server's array order, one bean for each element.
                            listener.onResponseSuccess(code, mData);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<PayListBean>());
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
        // Cancels every pending request that carries the list tag.
        RequestManager.cancelAll(TAG_PAY_REQUEST_LIST);
    }
}
