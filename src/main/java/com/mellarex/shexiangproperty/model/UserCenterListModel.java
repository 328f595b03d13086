/*
 * Loads the lists shown for one owner: payment bills, repair requests and advice entries. All
 * three methods post to the same owner endpoint. They are told apart only by the infoType
 * parameter (1 for bills, 3 for repairs, 2 for advice) and by the array key read back from the
 * response. Each method maps array elements into generic UserCenterListInfoBean records, whose
 * str1 to str3 slots mean different things for each list. Code 0 is reported to the optional
 * listener as success, 1 as a token error, and anything else as a response error. All three share
 * one tag, so cancelRequest stops any of them at once.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.UserCenterListInfoBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小区业主信息列表
 */
public class UserCenterListModel extends BaseModel {

    /**
     * Shared by payList, repairList and adviceList despite its name, so cancelling by this tag
     * covers all three.
     */
    public final static String TAG_PAY_LIST = "tag_pay_list";

    public void payList(int id, final HttpRequestListener<List<UserCenterListInfoBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/owner/bill", TAG_PAY_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("ownerId", id);
        // infoType 1 selects the bill list; repairList and adviceList send 3 and 2 to the same
        // path.
        request.addParam("infoType", 1);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    // Bills arrive under billList; when the array is absent, success is still
                    // reported, with an empty list instead of null.
                    JSONArray jsonArray = json.optJSONArray("billList");
                    if (jsonArray != null) {
                        List<UserCenterListInfoBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException on a non-object element, which
                            // ends OnResponse before any result reaches the listener.
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListInfoBean bean = new UserCenterListInfoBean();
                            bean.setId(object.optInt("billId"));
                            // For bills, str1 holds the preformatted payment time and str2 the
                            // price; str3 stays unset.
                            bean.setStr1(object.optString("payTimeStr"));
                            // The price goes through the double's string form, so 12.5 gives 12.5
                            // and 30 gives 30.0 before the suffix; a missing price gives NaN.
                            bean.setStr2(object.optDouble("price") + "元");
                            // status defaults to 0 when absent, the same as optInt for the id
                            // above.
                            bean.setStatus(object.optInt("status"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListInfoBean>());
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
                    // Network failures reach the listener without the VolleyError or any code.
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

    public void repairList(int id, final HttpRequestListener<List<UserCenterListInfoBean>> listener) {
        // Uses the same endpoint and tag as payList; the request differs only by infoType 3.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/owner/bill", TAG_PAY_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("ownerId", id);
        request.addParam("infoType", 3);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    // Repair entries are read from ownerSuggestions, a different key from the
                    // ownerSuggestionList that adviceList reads.
                    JSONArray jsonArray = json.optJSONArray("ownerSuggestions");
                    if (jsonArray != null) {
                        List<UserCenterListInfoBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListInfoBean bean = new UserCenterListInfoBean();
                            // For repairs and advice, str1 holds the suggestion type, str2 its
                            // content, and str3 the preformatted creation time; id and status are
                            // read as ints and are 0 when absent.
                            bean.setId(object.optInt("ownerSuggestionId"));
                            bean.setStr1(object.optString("ownerSuggestionType"));
                            bean.setStr2(object.optString("ownerSuggestionContent"));
                            bean.setStr3(object.optString("createTimeStr"));
                            bean.setStatus(object.optInt("status"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // An absent array still yields success with an empty list, so the caller
                        // sees no difference between no entries and no key.
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListInfoBean>());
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

    public void adviceList(int id, final HttpRequestListener<List<UserCenterListInfoBean>> listener) {
        // Uses the same endpoint and tag again; infoType 2 selects the advice entries.
        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/owner/bill", TAG_PAY_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("ownerId", id);
        request.addParam("infoType", 2);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject json) throws JSONException {
                int code = json.optInt("code");
                String description = json.optString("description");
                if (code == 0) {
                    // Advice entries sit under ownerSuggestionList; the element mapping below is
                    // identical to repairList's.
                    JSONArray jsonArray = json.optJSONArray("ownerSuggestionList");
                    if (jsonArray != null) {
                        List<UserCenterListInfoBean> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            UserCenterListInfoBean bean = new UserCenterListInfoBean();
                            bean.setId(object.optInt("ownerSuggestionId"));
                            bean.setStr1(object.optString("ownerSuggestionType"));
                            bean.setStr2(object.optString("ownerSuggestionContent"));
                            bean.setStr3(object.optString("createTimeStr"));
                            bean.setStatus(object.optInt("status"));
                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        // Matches payList and repairList: a missing array is reported as an empty
                        // successful result rather than an error.
                        listener.onResponseSuccess(code, new ArrayList<UserCenterListInfoBean>());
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

    @Override
    public void cancelRequest() {
        // One cancelAll covers all three list requests because they share this tag, so a pending
        // request of any kind is dropped.
        RequestManager.cancelAll(TAG_PAY_LIST);
    }
}
