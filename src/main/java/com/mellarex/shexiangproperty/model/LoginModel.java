/*
 * Logs a user in. login posts the user name, password, device mac and push id, and on reply code 0
 * it maps the user object into a UserBean, saves it through AppInfo, then hands it to the
 * listener. Code 1 goes to onTokenError, any other code to onResponseError with the server
 * description, and a VolleyError to onNetworkError. The Context is used only by the save step
 * inside the response handler.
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

public class LoginModel extends BaseModel {

    /**
     * Single tag for login requests, used by cancelRequest.
     */
    public static final String TAG_LOGIN = "tag_login";

    /**
     * context and listener are final because the anonymous request listener reads them after login
     * has returned.
     */
    public void login(final Context context, String username, String password, String mac, String pushId, final HttpRequestListener<UserBean> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/user/login", TAG_LOGIN);
        request.setMethod(Request.Method.POST);
        request.addParam("userName", username);
        request.addParam("passWord", password);
        request.addParam("mac", mac);
        request.addParam("pushId", pushId);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                // optInt gives 0 when code is missing, which takes the success branch.
                int code = in.optInt("code");
                String description = in.optString("description");
                if (code == 0) {
                    // The user object holds the profile, access token and push settings, which are
                    // copied field by field below. Keys missing from it become 0 or empty strings.
                    JSONObject jsonObject = in.optJSONObject("user");
                    UserBean userBean = new UserBean();
                    userBean.setUserId(jsonObject.optInt("userId"));
                    userBean.setUserName(jsonObject.optString("userName"));
                    userBean.setUserPhone(jsonObject.optString("mobile"));
                    userBean.setStatus(jsonObject.optInt("status"));
                    userBean.setAccessToken(jsonObject.optString("accessToken"));
                    userBean.setMac(jsonObject.optString("mac"));
                    userBean.setHeadImgUrl(jsonObject.optString("avatar"));
                    userBean.setRegionId(jsonObject.optString("regionId"));
                    userBean.setPwd(jsonObject.optString("passWord"));
                    userBean.setPushId(jsonObject.optString("pushId"));
                    userBean.setCompanyId(jsonObject.optInt("companyId"));
                    userBean.setCompanyName(jsonObject.optString("companyName"));
                    userBean.setTrueName(jsonObject.optString("strueName"));
                    userBean.setRole(jsonObject.optInt("role"));
                    userBean.setWeid(jsonObject.optInt("weid"));

                    // The user is saved before onResponseSuccess, so a listener that reads AppInfo
                    // already sees the logged-in user.
                    AppInfo.saveUserBean(context, userBean);

                    if (listener != null) {
                        listener.onResponseSuccess(code, userBean);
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
        // Cancels any login still pending under TAG_LOGIN.
        RequestManager.cancelAll(TAG_LOGIN);
    }
}
