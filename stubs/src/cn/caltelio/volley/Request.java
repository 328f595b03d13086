// Stand-in for the HTTP library cn.caltelio.volley (a request), handing the work to Volley.
package cn.caltelio.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds a request's settings. toVolleyRequest() builds the Volley request that does the HTTP work;
 * its answer goes through parseResponse to the listener, its failure to the error listener.
 */
public abstract class Request<T> {

    /**
     * The same numbers as Volley's Request.Method.
     */
    public interface Method {
        int DEPRECATED_GET_OR_POST = -1;
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
        int HEAD = 4;
        int OPTIONS = 5;
        int TRACE = 6;
        int PATCH = 7;
    }

    private final int mMethod;
    private final String mUrl;
    private final Response.Listener<T> mListener;
    private final Response.ErrorListener mErrorListener;
    private final Map<String, String> mHeaders = new HashMap<>();
    // Null keeps Volley's default policy.
    private RetryPolicy mRetryPolicy;
    private boolean mShouldCache = true;

    public Request(int method, String url, Response.Listener<T> listener,
                   Response.ErrorListener errorListener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
        mErrorListener = errorListener;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public void addRequestHeaders(Map<String, String> headers) {
        mHeaders.putAll(headers);
    }

    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    /**
     * Form params, sent url-encoded as the body. Null sends no body.
     */
    public Map<String, Object> getParams() {
        return null;
    }

    protected String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    protected byte[] getBody() {
        Map<String, Object> params = getParams();
        if (params == null) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs on Volley's network thread. An exception here reaches the error listener as a ParseError.
     */
    protected abstract T parseResponse(NetworkResponse response) throws Exception;

    /**
     * The answer's body as text, in the charset the answer names, else UTF-8.
     */
    protected static String parseString(NetworkResponse response) throws UnsupportedEncodingException {
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    public com.android.volley.Request<T> toVolleyRequest() {
        VolleyRequest request = new VolleyRequest();
        if (mRetryPolicy != null) {
            request.setRetryPolicy(mRetryPolicy);
        }
        request.setShouldCache(mShouldCache);
        return request;
    }

    private static VolleyError toError(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.NoConnectionError) {
            return new NoConnectionError(error.getCause());
        }
        if (error instanceof com.android.volley.ParseError) {
            return new ParseError(error.getCause());
        }
        return new VolleyError(error);
    }

    /**
     * Volley delivers responses and errors on the main looper.
     */
    private class VolleyRequest extends com.android.volley.Request<T> {

        VolleyRequest() {
            super(Request.this.mMethod, Request.this.mUrl, null);
        }

        @Override
        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Override
        public String getBodyContentType() {
            return Request.this.getBodyContentType();
        }

        @Override
        public byte[] getBody() {
            return Request.this.getBody();
        }

        @Override
        protected com.android.volley.Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                return com.android.volley.Response.success(parseResponse(response),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return com.android.volley.Response.error(new com.android.volley.ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            mListener.onResponse(response);
        }

        @Override
        public void deliverError(com.android.volley.VolleyError error) {
            mErrorListener.onErrorResponse(toError(error));
        }
    }
}
