// Stand-in for the HTTP library cn.caltelio.volley (JSON body, JSON object answer), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;

import com.android.volley.NetworkResponse;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the JSONObject's text as a UTF-8 JSON body and parses the answer text into a JSONObject.
 */
public class JsonObjectRequest extends Request<JSONObject> {

    // Null sends no body.
    private final JSONObject mJsonRequest;

    public JsonObjectRequest(int method, String url, JSONObject jsonRequest,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        mJsonRequest = jsonRequest;
    }

    @Override
    protected String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    protected byte[] getBody() {
        return mJsonRequest == null ? null : mJsonRequest.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected JSONObject parseResponse(NetworkResponse response)
            throws UnsupportedEncodingException, JSONException {
        return new JSONObject(parseString(response));
    }
}
