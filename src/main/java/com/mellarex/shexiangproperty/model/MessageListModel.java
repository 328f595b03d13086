/*
 * Loads one page of community messages. requestList posts the page size and page index, and on
 * reply code 0 converts communityMessageList into MessageListBean objects for the listener. Code 1
 * goes to onTokenError, any other code to onResponseError with the server description, and a
 * VolleyError to onNetworkError. A missing list still counts as success with an empty result, so
 * every code-0 reply gives the listener a list object.
 */
package com.mellarex.shexiangproperty.model;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import com.mellarex.shexiangproperty.base.BaseModel;
import com.mellarex.shexiangproperty.model.bean.MessageListBean;
import com.mellarex.shexiangproperty.web.AppHttpRequest;
import com.mellarex.shexiangproperty.web.HttpRequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListModel extends BaseModel {

    /**
     * Tag for page requests, used by cancelRequest.
     */
    public static final String TAG_LIST = "tag_list";

    /**
     * pageIndex is sent unchanged as currPage, so the caller must use whatever numbering the
     * server expects.
     */
    public void requestList(int pageSize, int pageIndex, final HttpRequestListener<List<MessageListBean>> listener) {

        HttpRequest request = new AppHttpRequest("http://203.0.113.10:8089/property/message/show", TAG_LIST);
        request.setMethod(Request.Method.POST);
        request.addParam("pageSize", pageSize);
        request.addParam("currPage", pageIndex);
        request.setRequestListener(new HttpRequest.IRequestListener<JSONObject>() {
            @Override
            public void OnPreExecute() {
                if (listener != null) {
                    listener.onPerExecute();
                }
            }

            @Override
            public void OnResponse(JSONObject in) throws JSONException {
                // optInt returns 0 for a missing code, which falls into the success branch.
                int code = in.optInt("code");
                String description = in.optString("description");
                if (code == 0) {
                    JSONArray jsonArray = in.optJSONArray("communityMessageList");
                    // A null array is not treated as an error; the else branch reports an empty
                    // list.
                    if (jsonArray != null) {
                        List<MessageListBean> messageListBeen = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // getJSONObject throws JSONException when an element is not an object,
                            // leaving the listener uncalled.
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            MessageListBean messageListBean = new MessageListBean();
                            messageListBean.setId(jsonObject.optInt("communityMessageId"));
                            messageListBean.setTitle(jsonObject.optString("messageTitle"));
                            messageListBean.setContent(jsonObject.optString("messageContent"));
                            messageListBean.setTime(jsonObject.optString("dateLineStr"));
                            messageListBean.setMsgType(jsonObject.optInt("type"));
                            messageListBean.setStatus(jsonObject.optInt("status"));
                            // The remark field of each message is stored as its url.
                            messageListBean.setUrl(jsonObject.optString("remark"));
                            messageListBeen.add(messageListBean);
                        }
                        if (listener != null) {
                            listener.onResponseSuccess(code, messageListBeen);
                        }
                    } else if (listener != null) {
                        // A fresh empty list is passed, so callers can append it to earlier pages
                        // without a null check.
                        listener.onResponseSuccess(code, new ArrayList<MessageListBean>());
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
        // Cancels any page request still pending under TAG_LIST.
        RequestManager.cancelAll(TAG_LIST);
    }
}
