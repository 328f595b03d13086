// Stand-in for the HTTP library cn.caltelio.volley (multipart file upload, text answer), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.Response;

import java.util.Map;

/**
 * A multipart POST; values may be ByteParam, File or plain values (see ByteArrayRequest).
 */
public class UploadFileRequest extends ByteArrayRequest {

    public UploadFileRequest(String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
    }

    public void addFiles(Map<String, Object> files) {
        addParams(files);
    }
}
