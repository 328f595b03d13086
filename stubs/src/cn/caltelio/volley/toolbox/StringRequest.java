// Stand-in for the HTTP library cn.caltelio.volley (text answer; POST sends getParams() as a form), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;

import com.android.volley.NetworkResponse;

import java.io.UnsupportedEncodingException;

public class StringRequest extends Request<String> {

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(NetworkResponse response) throws UnsupportedEncodingException {
        return parseString(response);
    }
}
