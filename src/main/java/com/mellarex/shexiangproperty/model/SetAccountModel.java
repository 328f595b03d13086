/*
 * Sends a new account name to the server. When the server accepts it, the code writes that name
 * into the stored user bean and then tells the listener. The Context is kept by the callback only
 * to read and save that bean. Token errors, other server errors and network failures leave the
 * local copy as it was.
 */
package com.mellarex.shexiangproperty.model;

import android.content.Context;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.UserBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class SetAccountModel extends BaseModel {

    /**
     * Tag used both to start and to cancel the account request.
     */
    public static final String TAG_SUBMIT_ACCOUNT = "tag_submit_account";

    /**
     * Sends account as the "account" POST field. The same string is stored locally on success,
     * which is why it is final.
     */
    public void submitAccount(final Context context, final String account, final HttpRequestListener<String> listener) {
        String url = "http://203.0.113.10:8089/property/user/modifyAccount";
        HttpRequest httpRequest = new AppHttpRequest(url, TAG_SUBMIT_ACCOUNT);
        httpRequest.setMethod(Request.Method.POST);
        httpRequest.addParam("account", account);
        httpRequest.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject response) throws JSONException {
                int statusCode = response.optInt("code");
                String statusMsg = response.optString("description");
                // Local data changes only on code 0. The save happens before onResponseSuccess, so
                // a listener that reads the bean already sees the new name.
                if (statusCode == 0) {
                    // The bean from AppInfo.getUserBean has only its user name replaced and is
                    // then handed to AppInfo.saveUserBean.
                    UserBean userBean = AppInfo.getUserBean(context);
                    userBean.setUserName(account);
                    AppInfo.saveUserBean(context, userBean);
                    if (listener != null) {
                        listener.onResponseSuccess(statusCode, statusMsg);
                    }
                } else if (statusCode == 1) {
                    if (listener != null) {
                        listener.onTokenError(statusCode, statusMsg);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(statusCode, statusMsg);
                    }
                }
            }

            @Override
            public void OnErrorResponse(VolleyError error) {
                // A transport failure leaves the stored bean untouched.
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
        httpRequest.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(TAG_SUBMIT_ACCOUNT);
    }
}
