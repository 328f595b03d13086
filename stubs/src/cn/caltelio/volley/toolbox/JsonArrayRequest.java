// Stand-in for the HTTP library cn.caltelio.volley (JSON array or text body, JSON object answer), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;

import com.android.volley.NetworkResponse;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a JSON array's text, or any given string, as a UTF-8 JSON body and parses the answer into
 * a JSONObject, so an answer that is not an object fails.
 */
public class JsonArrayRequest extends Request<JSONObject> {

    // Null sends no body. A GET sends none anyway.
    private final String mRequestBody;

    public JsonArrayRequest(int method, String url, String requestBody,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mRequestBody = requestBody;
    }

    public JsonArrayRequest(int method, String url, JSONArray jsonRequest,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected byte[] getBody() {
        return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(NetworkResponse response)
            throws UnsupportedEncodingException, JSONException {
        return new JSONObject(parseString(response));
    }
}
