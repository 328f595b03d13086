/*
 * Looks up property owners by sending a POST to one shared owner-inquiry endpoint. Four request
 * methods each choose a lookup mode with the "infoType" parameter (1 name, 2 mobile, 3 ID card, 4
 * building/location/house) and read the result list from a different response key. Each reply goes
 * through the same callback chain: pre-execute, then one outcome callback, then post-execute.
 * Parsed owners are delivered as a list of UserCenterListBean. Every request carries the
 * REQUEST_LIST tag, so cancelRequest can stop all of them at once.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterModel extends BaseModel {
    /**
     * Tag attached to every request built here. cancelRequest passes it to
     * RequestManager.cancelAll, so one call affects all four lookup kinds, not just the most
     * recent one.
     */
    public static final String REQUEST_LIST = "request_list";

    /**
     * Name lookup sends infoType 1 with "userName" and reads owners from "ownerList". The listener
     * may be null; every callback checks for null, so the request still runs with no one notified.
     */
    public void requestListForName(String name, final HttpRequestListener<List<UserCenterListBean>> listener) {
        // The tag given here must match the one in cancelRequest, or the request could not be
        // cancelled.
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/owner/inquire", REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 1);
        request.addParam("userName", name);
        // The listener is set before executeJsonObjectRequest so that the pre-execute callback and
        // the response callbacks are in place when the request starts.
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                // optInt returns 0 when "code" is missing or not numeric, so a reply without a
                // code is handled as a success. The "description" is read up front because both
                // error branches pass it on.
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // optJSONArray returns null when the key is absent or not an array. In that
                    // case the listener still gets onResponseSuccess, but with an empty list, so
                    // callers never receive null.
                    JSONArray jsonArray = jsonObject.optJSONArray("ownerList");
                    if (jsonArray != null) {
                        List<UserCenterListBean> beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException if an element is not an object.
                            // That exception leaves OnResponse through its throws clause, so no
                            // success callback is made for a partly parsed list.
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListBean bean = new UserCenterListBean();
                            // Missing fields fall back to org.json defaults: 0 for ownId and ""
                            // for each string. A bean is therefore always added, even when its
                            // fields are empty.
                            bean.setId(object.optInt("ownId"));
                            bean.setName(object.optString("userName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setIdCard(object.optString("idcard"));
                            bean.setBuildingInfo(object.optString("buildingInfo"));
                            bean.setHeadIcon(object.optString("avatar"));
                            beanList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListBean>());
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
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Same flow as the name lookup, but sends infoType 2 with "mobile" and reads
     * "ownerListMobile". If the server answers with "ownerList" instead, the caller gets an empty
     * list, not an error.
     */
    public void requestListForPhone(String phone, final HttpRequestListener<List<UserCenterListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/owner/inquire", REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 2);
        request.addParam("mobile", phone);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // The array key is specific to this mode. When it is absent, the branch below
                    // still reports success with an empty list.
                    JSONArray jsonArray = jsonObject.optJSONArray("ownerListMobile");
                    if (jsonArray != null) {
                        List<UserCenterListBean> beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListBean bean = new UserCenterListBean();
                            bean.setId(object.optInt("ownId"));
                            bean.setName(object.optString("userName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setIdCard(object.optString("idcard"));
                            bean.setBuildingInfo(object.optString("buildingInfo"));
                            bean.setHeadIcon(object.optString("avatar"));
                            beanList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListBean>());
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

            // As in the other lookups, network failure details are dropped and only onNetworkError
            // is called.
            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
     * ID-card lookup sends infoType 3 and reads "ownerListIDCard". The request parameter is
     * spelled "IDCard", while each returned item's field is read as "idcard".
     */
    public void requestListForIdCard(String idCard, final HttpRequestListener<List<UserCenterListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/owner/inquire", REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 3);
        // The casing of this parameter name differs from the item field parsed below, so the two
        // keys must be kept separate when changing either one.
        request.addParam("IDCard", idCard);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // If the server returns owners under any other key, they are ignored and an
                    // empty list is reported as success.
                    JSONArray jsonArray = jsonObject.optJSONArray("ownerListIDCard");
                    if (jsonArray != null) {
                        List<UserCenterListBean> beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListBean bean = new UserCenterListBean();
                            bean.setId(object.optInt("ownId"));
                            bean.setName(object.optString("userName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setIdCard(object.optString("idcard"));
                            bean.setBuildingInfo(object.optString("buildingInfo"));
                            bean.setHeadIcon(object.optString("avatar"));
                            beanList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListBean>());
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
            public void OnErrorResponse(VolleyError volleyError) {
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
     * Address lookup sends infoType 4 with three separate strings: building, location and house
     * number. All three are added as given, including null values, and owners are read from
     * "ownerListHouse".
     */
    public void requestListForBuilding(String buildingNum, String locationNum, String houseNum, final HttpRequestListener<List<UserCenterListBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/owner/inquire", REQUEST_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", 4);
        // The three address parts go in as separate parameters rather than one combined string, so
        // the server's matching rules apply to each part on its own.
        request.addParam("buildingNum", buildingNum);
        request.addParam("locationNum", locationNum);
        request.addParam("houseNum", houseNum);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject jsonObject) throws JSONException {
                int code = jsonObject.optInt("code");
                String description = jsonObject.optString("description");
                if (code == 0) {
                    // Uses the same bean mapping as the other modes. Only the array key differs,
                    // so a field added to UserCenterListBean must be copied into all four parsing
                    // loops.
                    JSONArray jsonArray = jsonObject.optJSONArray("ownerListHouse");
                    if (jsonArray != null) {
                        List<UserCenterListBean> beanList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListBean bean = new UserCenterListBean();
                            bean.setId(object.optInt("ownId"));
                            bean.setName(object.optString("userName"));
                            bean.setPhone(object.optString("mobile"));
                            bean.setIdCard(object.optString("idcard"));
                            bean.setBuildingInfo(object.optString("buildingInfo"));
                            bean.setHeadIcon(object.optString("avatar"));
                            beanList.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, beanList);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListBean>());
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

            // Network errors skip OnResponse entirely, so no code or description reaches the
            // listener here.
            @Override
            public void OnErrorResponse(VolleyError volleyError) {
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
        // Starts the request as a JSON-object request, which is why the callbacks above are typed
        // to JSONObject.
        request.executeJsonObjectRequest();
    }

    @Override
    public void cancelRequest() {
        RequestManager.cancelAll(REQUEST_LIST);
    }
}
