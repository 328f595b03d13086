/*
 * Collects a URL, tag, HTTP method, body parameters, headers, retry policy and a callback
 * listener, either through Builder or through the older constructors, and turns them into one of
 * several request kinds chosen by an execute-type code. Every execute method goes through
 * executeImp: it fires OnPreExecute, lets getRequest pick a factory method, applies the retry
 * policy and headers, then queues the result with RequestManager under the tag. The listeners made
 * by the response and error methods forward results to the shared IRequestListener2 and then call
 * OnPostExecute.
 */
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.NoConnectionError;
import cn.caltelio.volley.ParseError;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;
import cn.caltelio.volley.RetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    /**
     * 返回数据类型为String
     */
    public static final int EXECUTE_TYPE_STRING = 1;
    /**
     * 返回数据类型为JSON
     */
    public static final int EXECUTE_TYPE_JSON = 2;
    /**
     * 上传文件，返回数据类型为String
     */
    public static final int EXECUTE_TYPE_UPLOAD = 3;
    /**
     * 返回File对象类型
     */
    public static final int EXECUTE_TYPE_DOWNLOAD = 4;
    /**
     * 返回byte[]类型数据
     */
    public static final int EXECUTE_TYPE_BYTE = 5;
    /**
     * 返回数据类型为JSONArray
     */
    public static final int EXECUTE_TYPE_JSONARRAY = 6;
    /**
     * Body parameters. String and byte POSTs send them as form parameters, JSON POST wraps them in
     * a JSONObject, and uploads hand every entry to addFiles.
     */
    protected HashMap<String, Object> mApiJsonParams = new HashMap<>();
    /**
     * Added to each request in executeImp; values are Object, so any type can reach the header
     * map.
     */
    protected HashMap<String, Object> mHeaderParams = new HashMap<>();
    /**
     * Null leaves the request's own retry policy in place.
     */
    protected RetryPolicy mRetryPolicy = null;
    // 执行类型:字符串、Json
    protected int mExecuteStatus;
    // 请求类型 GET or POST
    protected int mMethod;
    /**
     * Groups queued requests in RequestManager so cancelAll(tag) can cancel them together.
     */
    protected String mTag;
    protected String mUrl;
    /**
     * Handed only to DownloadRequest; other request kinds ignore it.
     */
    protected Response.LoadingListener mDownloadListener;
    // 下载文件保存地址
    protected String mFileSavePath;
    /**
     * Held as a wildcard and cast to a concrete type in each response listener, so its type
     * parameter must match what the chosen request kind delivers.
     */
    protected IRequestListener2<?> mRequestListener;
    /**
     * Body of a JSONARRAY POST only; mApiJsonParams is not used for that kind.
     */
    protected JSONArray mJSONArray;

    /**
     * Leaves mExecuteStatus at 0, which matches no case in getRequest, so execute() queues nothing
     * until a type is set some other way; the executeXxx methods still work.
     */
    public HttpRequest() {
    }

    /**
     * putAll copies the Builder's entries into this object's own maps, so later changes to the
     * Builder's maps do not reach this request.
     */
    public HttpRequest(Builder builder) {
        mFileSavePath = builder.mFileSavePath;
        mUrl = builder.mUrl;
        mTag = builder.mTag;
        mMethod = builder.mMethod;
        mExecuteStatus = builder.mExecuteStatus;
        mApiJsonParams.putAll(builder.mApiJsonParams);
        mHeaderParams.putAll(builder.mHeaderParams);
        mJSONArray = builder.mJSONArray;
        mRequestListener = builder.mRequestListener;
        mRetryPolicy = builder.mRetryPolicy;
        mDownloadListener = builder.mDownloadListener;
    }

    /**
     * 默认构造函数，GET请求
     *
     * @param url
     * @param tag
     */
    @Deprecated
    public HttpRequest(String url, String tag) {

        // These constructors leave mExecuteStatus at 0, so callers use the executeXxx methods
        // rather than execute().
        this.mMethod = Request.Method.GET;
        this.mUrl = url;
        this.mTag = tag;

    }

    /**
     * POST请求
     *
     * @param url
     * @param paramName
     * @param paramValue
     * @param tag
     */
    @Deprecated
    public HttpRequest(String url, String paramName, String paramValue, String tag) {

        this.mMethod = Request.Method.POST;
        mApiJsonParams.put(paramName, paramValue);
        this.mUrl = url;
        this.mTag = tag;

    }

    /**
     * POST请求
     *
     * @param url
     * @param params
     * @param tag
     */
    @Deprecated
    public HttpRequest(String url, HashMap<String, Object> params, String tag) {

        this.mMethod = Request.Method.POST;
        mApiJsonParams.putAll(params);
        this.mUrl = url;
        this.mTag = tag;

    }

    /**
     * 下载请求构造函数
     *
     * @param url
     * @param fileSavePath
     * @param tag
     */
    @Deprecated
    public HttpRequest(String url, String fileSavePath, String tag) {
        // mMethod is not set here; getDownloadRequest ignores the method anyway.
        this.mFileSavePath = fileSavePath;
        this.mUrl = url;
        this.mTag = tag;

    }

    @Deprecated
    public HttpRequest(int method, String url, String tag) {
        this.mMethod = method;
        this.mUrl = url;
        this.mTag = tag;
    }

    /**
     * Switches to POST even if GET was set earlier; a later setMethod can switch it back, and a
     * GET string or JSON request then sends no parameters.
     */
    public void addParam(String key, Object value) {
        mMethod = Request.Method.POST;
        mApiJsonParams.put(key, value);
    }

    public void setMethod(int method) {
        this.mMethod = method;
    }

    public void setRequestListener(IRequestListener2<?> requestListener) {
        this.mRequestListener = requestListener;
    }

    public void setDownloadListener(Response.LoadingListener downloadListener) {
        this.mDownloadListener = downloadListener;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.mRetryPolicy = retryPolicy;
    }

    public static void cancelAll(Object tag) {

        // Cancels every queued request that was added under this tag.
        RequestManager.cancelAll(tag);
    }

    public void execute() {

        // Uses the type given through Builder.executeType, or JSON when build() filled in the
        // default.
        executeImp(mExecuteStatus);
    }

    /**
     * OnPreExecute fires before the request is built, so if getRequest returns null nothing is
     * queued and OnPostExecute is not called for that run.
     */
    protected void executeImp(int executeStatus) {
        if (mRequestListener != null) {
            mRequestListener.OnPreExecute();
        }

        Request<?> request = getRequest(executeStatus);

        if (request != null) {
            // Only overrides the request's policy when one was supplied.
            if(mRetryPolicy!=null){
                request.setRetryPolicy(mRetryPolicy);
            }
            // Raw cast, because the header map holds Object values.
            request.addRequestHeaders((Map) mHeaderParams);
            RequestManager.addRequest(request, mTag);
        }
    }

    /**
     * Maps an execute-type code to a factory method; any other code, such as 0 or 7, gives null.
     */
    protected Request<?> getRequest(int executeStatus) {

        Request<?> request = null;

        switch (executeStatus) {
            case EXECUTE_TYPE_STRING:

                request = getStringRequest();

                break;
            case EXECUTE_TYPE_JSON:

                request = getJsonRequest();

                break;
            case EXECUTE_TYPE_UPLOAD:

                request = getUploadRequest();

                break;
            case EXECUTE_TYPE_DOWNLOAD:

                request = getDownloadRequest();

                break;
            case EXECUTE_TYPE_BYTE:

                request = getByteRequest();

                break;
            case EXECUTE_TYPE_JSONARRAY:
                request = getJsonArrayRequest();
                break;
            default:
                break;
        }

        return request;
    }

    /**
     * Only GET and POST produce a request; any other method gives null.
     */
    private Request<?> getStringRequest() {
        Request<?> request = null;

        if (mMethod == Request.Method.GET) {

            request = new StringRequest(mMethod, mUrl, this.responseStringListener(), this.errorListener());

        } else if (mMethod == Request.Method.POST) {

            request = new StringRequest(mMethod, mUrl, this.responseStringListener(), this.errorListener()) {

                // Returns this object's parameter map itself rather than a copy, as the POST form
                // parameters.
                @Override
                public Map<String, Object> getParams() {

                    return mApiJsonParams;
                }

            };
        }
        return request;
    }

    private Request<?> getJsonRequest() {
        Request<?> request = null;

        if (mMethod == Request.Method.GET) {

            // A GET JSON request sends no body.
            request = new JsonObjectRequest(mMethod, mUrl, null, this.responseJSONObjectListener(),
                    this.errorListener());


        } else if (mMethod == Request.Method.POST) {

            // The parameter map becomes the JSON body, e.g. {a=1} is sent as {"a":1}.
            request = new JsonObjectRequest(mMethod, mUrl, new JSONObject(mApiJsonParams),
                    this.responseJSONObjectListener(), this.errorListener());


        }
        return request;
    }

    private Request<?> getJsonArrayRequest() {
        Request<?> request = null;

        if (mMethod == Request.Method.GET) {

            // Both branches report through the JSONObject listener, so the listener's type
            // parameter must be JSONObject for this kind as well.
            request = new JsonArrayRequest(mMethod, mUrl,"", this.responseJSONObjectListener(),
                    this.errorListener());


        } else if (mMethod == Request.Method.POST) {

            // Body comes from mJSONArray, set by Builder.jsonArray; it may be null if never set.
            request = new JsonArrayRequest(mMethod, mUrl, mJSONArray,
                    this.responseJSONObjectListener(), this.errorListener());


        }
        return request;
    }

    private Request<?> getDownloadRequest() {
        Request<?> request;// 下载忽略cache
        // Built for any method, since mMethod is not checked here.
        request = new DownloadRequest(mUrl, mFileSavePath, responseDownloadListener(),
                errorListener());

        // Caching is off, so the file is fetched from the network every time.
        request.setShouldCache(false);

        ((DownloadRequest) request).setLoadingListener(mDownloadListener);

        return request;
    }

    private Request<?> getByteRequest() {
        Request<?> request = null;

        if (mMethod == Request.Method.GET) {

            // Results reach the listener through the String listener, so its type parameter must
            // be String.
            request = new ByteArrayRequest(mUrl, responseStringListener(), errorListener());

        } else if (mMethod == Request.Method.POST) {

            // The empty anonymous body gives an unnamed subclass of ByteArrayRequest but changes
            // no behaviour.
            request = new ByteArrayRequest(Request.Method.POST, mUrl, responseStringListener(),
                    errorListener()) {
            };

            ((ByteArrayRequest) request).addParams(mApiJsonParams);
        }
        // Guards the null left when the method is neither GET nor POST.
        if (request != null) {
            request.setShouldCache(false);
        }

        return request;
    }

    private Request<?> getUploadRequest() {
        Request<?> request;
        // Uses the URL and the parameter map only; mMethod is ignored.
        request = new UploadFileRequest(mUrl, responseUploadListener(), errorListener());

        ((UploadFileRequest) request).addFiles(mApiJsonParams);

        return request;
    }

    /**
     * Each executeXxx method runs its own fixed type and ignores mExecuteStatus.
     */
    @Deprecated
    public void executeStringRequest() {

        this.executeImp(EXECUTE_TYPE_STRING);
    }

    public void executeByteRequest() {

        this.executeImp(EXECUTE_TYPE_BYTE);
    }

    @Deprecated
    public void executeUploadRequest() {

        this.executeImp(EXECUTE_TYPE_UPLOAD);
    }

    @Deprecated
    public void executeDownloadRequest() {

        this.executeImp(EXECUTE_TYPE_DOWNLOAD);
    }

    public void executeJsonObjectRequest() {

        this.executeImp(EXECUTE_TYPE_JSON);
    }

    @Deprecated
    public void executeJsonArrayRequest() {

        this.executeImp(EXECUTE_TYPE_JSONARRAY);
    }



    /**
     * The cast is unchecked. A JSONException thrown by OnResponse becomes a ParseError passed to
     * OnErrorResponse, and OnPostExecute still runs afterwards.
     */
    protected Response.Listener<String> responseStringListener() {

        return new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {

                if (mRequestListener != null) {
                    try {
                        ((IRequestListener2<String>) mRequestListener).OnResponse(arg0);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Same flow as responseStringListener, with JSONObject results.
     */
    protected Response.Listener<JSONObject> responseJSONObjectListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (mRequestListener != null) {
                    try {
                        ((IRequestListener2<JSONObject>) mRequestListener).OnResponse(jsonObject);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Same flow as responseStringListener; used by uploads.
     */
    protected Response.Listener<String> responseUploadListener() {

        return new Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {

                if (mRequestListener != null) {
                    try {
                        ((IRequestListener2<String>) mRequestListener).OnResponse(arg0);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * Same flow, delivering the File returned by DownloadRequest.
     */
    protected Response.Listener<File> responseDownloadListener() {

        return new Response.Listener<File>() {

            @Override
            public void onResponse(File arg0) {

                if (mRequestListener != null) {
                    try {
                        ((IRequestListener2<File>) mRequestListener).OnResponse(arg0);
                    } catch (JSONException e) {
                        mRequestListener.OnErrorResponse(new ParseError(e));
                    }
                    mRequestListener.OnPostExecute();
                }
            }
        };
    }

    /**
     * A NoConnectionError goes to OnNoNetworkResponse instead of OnErrorResponse, and every other
     * error goes to OnErrorResponse. Either way OnPostExecute follows, but only when a listener is
     * set.
     */
    protected Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

                if (mRequestListener != null) {

                    if (arg0 instanceof NoConnectionError) {

                        mRequestListener.OnNoNetworkResponse();

                    } else {

                        mRequestListener.OnErrorResponse(arg0);
                    }

                    mRequestListener.OnPostExecute();
                }
            }
        };

    }

    /**
     * Callbacks run in this order: OnPreExecute when the request is executed, then OnResponse or
     * one error callback, then OnPostExecute.
     */
    public interface IRequestListener2<T> {

        void OnPreExecute();

        /**
         * A JSONException thrown here is reported back through OnErrorResponse as a ParseError.
         */
        void OnResponse(T response) throws JSONException;

        void OnErrorResponse(VolleyError error);

        void OnNoNetworkResponse();

        void OnPostExecute();
    }

    /**
     * Ignores the no-network callback, so with this base a NoConnectionError reaches only
     * OnPostExecute unless OnNoNetworkResponse is overridden.
     */
    public abstract static class IRequestListener<T> implements IRequestListener2<T> {

        @Override
        public void OnNoNetworkResponse() {
            // Do Nothing
        }
    }

    /**
     * Fields are package-private and read directly by HttpRequest(Builder). Setters return this
     * for chaining, and build() checks and fills defaults first.
     */
    public static class Builder {
        int mExecuteStatus;
        String mTag;
        String mUrl;
        IRequestListener2<?> mRequestListener;
        Response.LoadingListener mDownloadListener;
        String mFileSavePath;
        JSONArray mJSONArray;
        int mMethod;
        HashMap<String, Object> mApiJsonParams = new HashMap<>();
        HashMap<String, Object> mHeaderParams = new HashMap<>();
        RetryPolicy mRetryPolicy = null;

        public Builder fileSavePath(String fileSavePath) {
            mFileSavePath = fileSavePath;
            return this;
        }

        public Builder method(int method) {
            mMethod = method;
            return this;
        }

        public Builder header(String key, String value) {
            mHeaderParams.put(key, value);
            return this;
        }

        /**
         * Merges into headers already added; a key given twice keeps the later value.
         */
        public Builder headers(HashMap<String, Object> headers) {
            mHeaderParams.putAll(headers);
            return this;
        }

        /**
         * Both params methods force POST. Order matters: method(GET) followed by params(...) ends
         * as POST, while params(...) followed by method(GET) ends as GET.
         */
        public Builder params(String key, String value) {
            mApiJsonParams.put(key, value);
            mMethod = Request.Method.POST;
            return this;
        }

        public Builder params(HashMap<String, Object> params) {
            mApiJsonParams.putAll(params);
            mMethod = Request.Method.POST;
            return this;
        }

        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder tag(String tag) {
            mTag = tag;
            return this;
        }

        /**
         * Takes one of the EXECUTE_TYPE_* codes; 0 is replaced with JSON by build().
         */
        public Builder executeType(int executeType) {
            mExecuteStatus = executeType;
            return this;
        }

        public Builder requestListener(IRequestListener2<?> listener) {
            mRequestListener = listener;
            return this;
        }

        /**
         * 重连策略定义
         *
         * @param retryPolicy
         */
        public Builder retryPolicy(RetryPolicy retryPolicy) {
            mRetryPolicy = retryPolicy;
            return this;
        }

        public Builder downloadListener(Response.LoadingListener listener) {
            mDownloadListener = listener;
            return this;
        }

        public Builder jsonArray(JSONArray jsonArray) {
            mJSONArray =jsonArray;
            return this;
        }

        /**
         * Throws IllegalStateException when tag or URL is missing.
         */
        public HttpRequest build() {
            initEmptyFieldsWithDefaultValues();
            return new HttpRequest(this);
        }

        /**
         * The tag is checked before the URL, so with both missing the tag message is thrown. For
         * example, new Builder().url(u).tag(t).build() gives a GET request of the JSON type.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (this.mTag == null) {
                throw new IllegalStateException("Tag is not initialized");
            }
            if (this.mUrl == null) {
                throw new IllegalStateException("URL is not initialized");
            }
            if (this.mMethod == 0) {
                this.mMethod = Request.Method.GET;
            }
            if (this.mExecuteStatus == 0) {
                this.mExecuteStatus = EXECUTE_TYPE_JSON;
            }
        }
    }
}
