/*
 * Drives the actions on a single repair or suggestion record: loading its detail, fetching the
 * list of people it can be assigned to, assigning it, changing its status, refusing it and
 * submitting a resolution. Each action method sends a POST identified by infoId and infoType and
 * uses its own tag, so cancelRequest can cancel the whole set at once. All the methods share the
 * same response contract: code 0 is success, code 1 is a token error, and any other code is a
 * response error carrying the server's description. Network failures and the pre- and post-execute
 * hooks are forwarded unchanged to the caller's listener, and every callback tolerates a null
 * listener.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.EngBean;
import com.mellarex.shexiangproperty.model.bean.RepairDetailBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairDetailModel extends BaseModel {

    /**
     * One tag per action; each request carries the tag of its action, which is what cancelRequest
     * uses to cancel it.
     */
    public static final String TAG_REQUEST_DETAIL = "tag_request_detail";
    public static final String TAG_RECALL = "tag_recall";
    public static final String TAG_ENG = "tag_eng";
    public static final String TAG_SEND = "tag_send";
    public static final String TAG_CHANGE = "tag_change";
    public static final String TAG_REFUSE = "tag_refuse";

    /**
     * Posts the record id and type and builds a single RepairDetailBean from the suggestionInfo
     * object of the response.
     */
    public void requestDetail(int RepairId,  int RepairType, HttpRequestListener<RepairDetailBean> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/detail", TAG_REQUEST_DETAIL);
        request.setMethod(Request.Method.POST);
        request.addParam("infoId", RepairId);
        request.addParam("infoType", RepairType);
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
                String desc = response.optString("description");
                if (code == 0) {
                    // optJSONObject returns null when suggestionInfo is absent; no bean is built
                    // in that case, and onResponseSuccess is not called even though the code was
                    // 0.
                    JSONObject contentObj = response.optJSONObject("suggestionInfo");
                    if (contentObj != null) {
                        RepairDetailBean bean = new RepairDetailBean();
                        // Unlike the surrounding optString calls, getString throws JSONException
                        // when suggestTitle is missing, so a detail without a title propagates an
                        // exception out of OnResponse instead of producing a bean.
                        bean.setType(contentObj.getString("suggestTitle"));
                        bean.setStatus(contentObj.optString("statusContent"));
                        bean.setUserName(contentObj.optString("userName"));
                        bean.setPhone(contentObj.optString("mobile"));
                        bean.setRegion(contentObj.optString("regionTitle"));
                        bean.setTime(contentObj.optString("createTimeStr"));
                        bean.setContent(contentObj.optString("suggestContent"));
                        bean.setSuggest(contentObj.optString("requirement"));

                        // picMap is read as an array of objects, and each object contributes its
                        // url; for example, [{"url":"a"},{"url":"b"}] becomes ["a","b"]. When the
                        // key is missing, setPics is never called.
                        JSONArray picAry = contentObj.optJSONArray("picMap");
                        if (picAry != null) {
                            List<String> pics = new ArrayList<>();
                            for (int i = 0; i < picAry.length(); i++) {
                                JSONObject picObj = picAry.getJSONObject(i);
                                pics.add(picObj.optString("url"));
                            }
                            bean.setPics(pics);
                        }

                        // The resolver and resolve fields of the response are stored as the bean's
                        // recall and result values.
                        bean.setRecall(contentObj.optString("resolver"));
                        bean.setResult(contentObj.optString("resolve"));

                        if (listener != null) {
                            listener.onResponseSuccess(code, bean);
                        }
                    }
                } else if (code == 1){
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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

    /**
     * Submits the resolution text for the record. On success, the listener receives the caller's
     * own resolve string rather than the server description, so the caller gets back exactly the
     * text it submitted.
     */
    public void recall(int RepairId,  int RepairType, final String resolve, final HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/review", TAG_RECALL);
        request.setMethod(Request.Method.POST);
        request.addParam("infoId", RepairId);
        request.addParam("infoType", RepairType);
        request.addParam("resolve", resolve);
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
                String desc = response.optString("description");

                // A missing code reads as 0 through optInt, so a body without a code is treated as
                // a successful submission.
                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, resolve);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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

    /**
     * Loads the people the record can be assigned to. Note the parameter order: type first, then
     * id, which differs from the other methods in this class.
     */
    public void requestEng(int RepairType, int InfoId, HttpRequestListener<List<EngBean>> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/member", TAG_ENG);
        request.setMethod(Request.Method.POST);
        request.addParam("infoType", RepairType);
        request.addParam("RepairId", InfoId);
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
                String desc = response.optString("description");

                if (code == 0) {
                    // When userInfoList is missing, success is still reported with an empty list,
                    // so on code 0 the listener never receives null.
                    JSONArray contentAry = response.optJSONArray("userInfoList");
                    if (contentAry != null) {
                        List<EngBean> list = new ArrayList<>();
                        for (int i = 0; i < contentAry.length(); i++) {
                            JSONObject contentObj = contentAry.getJSONObject(i);
                            EngBean bean = new EngBean();
                            // The userId read here is the value that send later takes as engId and
                            // posts as resolverId.
                            bean.setId(contentObj.optInt("userId"));
                            bean.setName(contentObj.optString("strueName"));
                            bean.setHeadUrl(contentObj.optString(""));
                            bean.setPhone(contentObj.optString(""));

                            list.add(bean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, list);
                        }
                    } else if (listener != null) {
                        listener.onResponseSuccess(code, new ArrayList<EngBean>());
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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

    /**
     * Assigns the record to the chosen person, posting engId as resolverId. On success, the
     * server's description string is passed to the listener.
     */
    public void send(int RepairId, int RepairType, int engId, HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/sheet", TAG_SEND);
        request.setMethod(Request.Method.POST);
        request.addParam("infoId", RepairId);
        request.addParam("infoType", RepairType);
        request.addParam("resolverId", engId);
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
                String desc = response.optString("description");

                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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

    /**
     * Changes the record's state by posting repairRole under the status key. On success, the
     * listener receives the server's description.
     */
    public void change(int RepairId, int RepairType, int repairRole, HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/orders", TAG_CHANGE);
        request.setMethod(Request.Method.POST);
        request.addParam("infoId", RepairId);
        request.addParam("infoType", RepairType);
        request.addParam("status", repairRole);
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
                String desc = response.optString("description");

                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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

    /**
     * Refuses the record by posting the refuse text under the status key, here as a String where
     * change posts an int. On success, the listener receives the server's description.
     */
    public void refuse(int RepairId, int RepairType, String refuse, HttpRequestListener<String> listener) {
        HttpRequest request = new AppHttpRequest("http://203.0.113.1:8089/property/suggestion/refuse", TAG_REFUSE);
        request.setMethod(Request.Method.POST);
        request.addParam("infoId", RepairId);
        request.addParam("infoType", RepairType);
        request.addParam("status", refuse);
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
                String desc = response.optString("description");

                if (code == 0) {
                    if (listener != null) {
                        listener.onResponseSuccess(code, desc);
                    }
                } else if (code == 1) {
                    if (listener != null) {
                        listener.onTokenError(code, desc);
                    }
                } else {
                    if (listener != null) {
                        listener.onResponseError(code, desc);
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
        RequestManager.cancelAll(TAG_REQUEST_DETAIL);
        RequestManager.cancelAll(TAG_RECALL);
        RequestManager.cancelAll(TAG_ENG);
        RequestManager.cancelAll(TAG_SEND);
        RequestManager.cancelAll(TAG_CHANGE);
        RequestManager.cancelAll(TAG_REFUSE);
    }
}
