/*
 * Sends HTTP requests through the inherited HttpRequest machinery and routes every outcome back to
 * the request listener. executeImp fires OnPreExecute, points the address at the "property.server"
 * server when that setting is present, builds the request for the execute type, applies any retry
 * policy and queues the request with RequestManager under the tag. Each typed response listener
 * passes the result to the listener cast to IRequestListener2, turns a JSONException from that
 * handler into a ParseError, and then calls OnPostExecute. The error listener forwards the error
 * and also ends with OnPostExecute.
 */
package com.mellarex.shexiangproperty.web;

import cn.caltelio.volley.ParseError;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;
import cn.caltelio.volley.RetryPolicy;
import cn.caltelio.volley.VolleyError;
import cn.caltelio.volley.toolbox.HttpRequest;
import cn.caltelio.volley.toolbox.RequestManager;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppHttpRequest extends HttpRequest {

    /**
     * Holds the last segment computed by getMethodName, and keeps its previous value when mUrl is
     * null.
     */
    private String mMethodName;

    public AppHttpRequest() {
    }

    public AppHttpRequest(String url, String tag) {
        super(url, tag);
    }

    public AppHttpRequest(String url, String tag, String params) {
        super(url, tag, params);
    }

    public AppHttpRequest(String url, String tag, String params, String fileSavePath) {
        super(url, tag, params, fileSavePath);
    }

    public AppHttpRequest(int method, String url, String tag) {
        super(method, url, tag);
    }

    public AppHttpRequest(AppHttpRequest.Builder builder) {
        super(builder);
    }

    private void addHeader(Request request) {
    }

    /**
     * The setting "property.server" (a system property such as http://127.0.0.1:8089) replaces the
     * scheme, host and port of the address the model names; without it the address is kept.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("property.server");
        // A missing setting, a null url, or an address without "://" (such as a relative one)
        // passes through unchanged.
        if (server == null || url == null || !url.contains("://")) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return path < 0 ? server : server + url.substring(path);
    }

    private String getMethodName() {
        if (mUrl != null) {
            if (mUrl.contains("?")) {
                mMethodName = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.indexOf("?"));
            } else {
                mMethodName = mUrl.substring(mUrl.lastIndexOf("/") + 1);
            }
        }
        return mMethodName;
    }

    /**
     * OnPreExecute fires before the address is rewritten or the request is built, so it runs even
     * when getRequest yields null. In that case nothing is queued and no OnPostExecute follows.
     */
    @Override
    protected void executeImp(int executeType) {
        if (null != mRequestListener) {
            mRequestListener.OnPreExecute();
        }
        // Rewrites the field in place, so later reads see the server address. Running this again
        // gives the same address as long as the setting holds only a scheme, host and port,
        // because the path found is then unchanged.
        mUrl = serverUrl(mUrl);
        Request request = getRequest(executeType);
        if (request != null) {
            if (null != mRetryPolicy) {
                request.setRetryPolicy(mRetryPolicy);
            }
            addHeader(request);
            RequestManager.addRequest(request, mTag);
        }
    }

    /**
     * Without a listener the response is dropped. Exceptions other than JSONException propagate
     * out of onResponse and skip OnPostExecute.
     */
    @Override
    protected Response.Listener<String> responseStringListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null != mRequestListener) {
                    try {
                        ((HttpRequest.IRequestListener2<String>) mRequestListener).OnResponse(response);
                    } catch (JSONException e) {
                        // A JSONException thrown by the handler is reported as a ParseError
                        // through the same OnErrorResponse that errorListener uses, and
                        // OnPostExecute still runs afterwards.
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Same flow as the string listener, with the handler cast to IRequestListener2 of JSONObject.
     */
    @Override
    protected Response.Listener<JSONObject> responseJSONObjectListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null != mRequestListener) {
                    try {
                        ((HttpRequest.IRequestListener2<JSONObject>) mRequestListener).OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    @Override
    protected Response.Listener<String> responseUploadListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (null != mRequestListener) {
                    try {
                        ((HttpRequest.IRequestListener2<String>) mRequestListener).OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Download results arrive as a File, and a JSONException from the handler still becomes a
     * ParseError.
     */
    @Override
    protected Response.Listener<File> responseDownloadListener() {
        return new Response.Listener<File>() {
            @Override
            public void onResponse(File response) {
                if (null != mRequestListener) {
                    try {
                        ((HttpRequest.IRequestListener2<File>) mRequestListener).OnResponse(response);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Forwards the VolleyError unchanged and closes with OnPostExecute, so a delivered failure
     * gets one OnPostExecute just as a success does.
     */
    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (null != mRequestListener) {
                    mRequestListener.OnErrorResponse(error);
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Re-declares each setter to return AppHttpRequest.Builder, so chains such as
     * url(u).tag(t).build() stay typed and end in an AppHttpRequest.
     */
    public static class Builder extends HttpRequest.Builder {

        @Override
        public AppHttpRequest.Builder fileSavePath(String fileSavePath) {
            super.fileSavePath(fileSavePath);
            return this;
        }

        @Override
        public AppHttpRequest.Builder method(int ExecuteType) {
            super.method(ExecuteType);
            return this;
        }

        @Override
        public AppHttpRequest.Builder params(String key, String value) {
            super.params(key, value);
            return this;
        }

        @Override
        public AppHttpRequest.Builder params(HashMap<String, Object> params) {
            super.params(params);
            return this;
        }

        @Override
        public AppHttpRequest.Builder url(String url) {
            super.url(url);
            return this;
        }

        @Override
        public AppHttpRequest.Builder tag(String tag) {
            super.tag(tag);
            return this;
        }

        @Override
        public AppHttpRequest.Builder executeType(int executeType) {
            super.executeType(executeType);
            return this;
        }

        @Override
        public AppHttpRequest.Builder requestListener(HttpRequest.IRequestListener2 requestListener) {
            super.requestListener(requestListener);
            return this;
        }

        @Override
        public AppHttpRequest.Builder retryPolicy(RetryPolicy mRetryPolicy) {
            super.retryPolicy(mRetryPolicy);
            return this;
        }

        @Override
        public AppHttpRequest.Builder downloadListener(Response.LoadingListener downloadListener) {
            super.downloadListener(downloadListener);
            return this;
        }

        @Override
        public AppHttpRequest.Builder jsonArray(JSONArray jsonArray) {
            super.jsonArray(jsonArray);
            return this;
        }

        /**
         * Runs the base build step and discards its result, then wraps this builder's settings in
         * a new AppHttpRequest through the builder constructor.
         */
        @Override
        public AppHttpRequest build() {
            super.build();
            return new AppHttpRequest(this);
        }
    }
}
