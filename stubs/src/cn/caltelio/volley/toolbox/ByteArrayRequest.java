// Stand-in for the HTTP library cn.caltelio.volley (multipart/form-data body, text answer), handing the work to Volley.
package cn.caltelio.volley.toolbox;

import cn.caltelio.volley.ByteParam;
import cn.caltelio.volley.Request;
import cn.caltelio.volley.Response;

import com.android.volley.NetworkResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST sends the added params as multipart/form-data: a ByteParam becomes a file part named
 * key.subtype (e.g. image.jpg) with the ByteParam's content type, a File a file part with its own
 * name, anything else a text part. A GET sends no body.
 */
public class ByteArrayRequest extends Request<String> {

    private final String mBoundary = "----CaltelioVolley" + System.nanoTime();
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public ByteArrayRequest(String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        this(Method.GET, url, listener, errorListener);
    }

    public ByteArrayRequest(int method, String url, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public void addParams(Map<String, Object> params) {
        mParams.putAll(params);
    }

    @Override
    protected String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    /**
     * A File that cannot be read fails the request: Volley turns the thrown exception into an error.
     */
    @Override
    protected byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                Object value = entry.getValue();
                String head = "--" + mBoundary + "\r\nContent-Disposition: form-data; name=\""
                        + entry.getKey() + "\"";
                byte[] content;
                if (value instanceof ByteParam) {
                    String mimeType = ((ByteParam) value).getMimeType();
                    head += "; filename=\"" + entry.getKey() + "."
                            + mimeType.substring(mimeType.indexOf('/') + 1) + "\"\r\nContent-Type: " + mimeType;
                    content = ((ByteParam) value).getContent();
                } else if (value instanceof File) {
                    head += "; filename=\"" + ((File) value).getName()
                            + "\"\r\nContent-Type: application/octet-stream";
                    content = Files.readAllBytes(((File) value).toPath());
                } else {
                    head += "\r\nContent-Type: text/plain; charset=UTF-8";
                    content = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
                }
                body.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                body.write(content);
                body.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            body.write(("--" + mBoundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return body.toByteArray();
    }

    @Override
    protected String parseResponse(NetworkResponse response) throws UnsupportedEncodingException {
        return parseString(response);
    }
}
