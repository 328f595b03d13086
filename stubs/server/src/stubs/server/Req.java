// Part of the property server stand-in: one request, with its params however the app sent them.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Params from the query string and from the body: a JSON object, a form-urlencoded body or
 * multipart/form-data (text parts become params; parts with a file name or a non-text content
 * type become {@link FilePart}s, fileName null when none was sent). All params
 * sit in one JSONObject, so they read opt-style: str("id") gives "3" and num("id") gives 3 whether
 * the app sent the number 3 or the text "3".
 */
public class Req {

    /** An uploaded file part. */
    public static class FilePart {
        public final String name;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public FilePart(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final String mPath;
    private final String mMethod;
    private final String mHost;
    private final JSONObject mParams = new JSONObject();
    private final List<FilePart> mFiles = new ArrayList<>();
    private JSONArray mArray;

    Req(HttpExchange exchange, String path) throws IOException, JSONException {
        mPath = path;
        mMethod = exchange.getRequestMethod();
        String host = exchange.getRequestHeaders().getFirst("Host");
        mHost = host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();

        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            putForm(query);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            putMultipart(body, boundary(exchange.getRequestHeaders().getFirst("Content-Type")));
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
            if (text.startsWith("[")) {
                mArray = new JSONArray(text);
            } else {
                JSONObject json = new JSONObject(text);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mParams.put(key, json.get(key));
                }
            }
        } else {
            putForm(text);
        }
    }

    /** The endpoint path after /property/, e.g. "user/login". */
    public String path() {
        return mPath;
    }

    public String method() {
        return mMethod;
    }

    public boolean has(String key) {
        return mParams.has(key) && !mParams.isNull(key);
    }

    /** The param as text, "" when absent. */
    public String str(String key) {
        return mParams.optString(key);
    }

    /** The param as a number, 0 when absent or not a number. */
    public int num(String key) {
        return mParams.optInt(key);
    }

    public int num(String key, int fallback) {
        return mParams.optInt(key, fallback);
    }

    public double dbl(String key) {
        return mParams.optDouble(key, 0);
    }

    /** All params, for nested values (optJSONArray, optJSONObject). */
    public JSONObject params() {
        return mParams;
    }

    /** The body when it was a JSON array, else null. */
    public JSONArray array() {
        return mArray;
    }

    /** The first uploaded file of the part name, or null. */
    public FilePart file(String name) {
        for (FilePart part : mFiles) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        return null;
    }

    /** All uploaded files, in the order sent. */
    public List<FilePart> files() {
        return mFiles;
    }

    /** http://host:port + path, from the Host header of this request (path as storeFile gives it). */
    public String absoluteUrl(String path) {
        return "http://" + mHost + path;
    }

    // ---- parsing ----

    private void putForm(String form) throws JSONException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            mParams.put(key, value);
        }
    }

    private static String boundary(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                String value = piece.substring("boundary=".length());
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return "";
    }

    private void putMultipart(byte[] body, String boundary) throws JSONException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            putPart(body, start, end);
            pos = next;
        }
    }

    private void putPart(byte[] body, int start, int end) throws JSONException {
        int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        int contentStart = headerEnd + 4;
        if (headerEnd < 0 || headerEnd > end) {
            headerEnd = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            contentStart = headerEnd + 2;
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        String contentType = null;
        for (String line : headers.split("\r?\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerParam(line, "name");
                fileName = headerParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        // A part with a file name, or with a content type other than text, is a file.
        if (fileName != null || (contentType != null && !contentType.toLowerCase().startsWith("text/"))) {
            mFiles.add(new FilePart(name, fileName, contentType, content));
        } else {
            mParams.put(name, new String(content, StandardCharsets.UTF_8));
        }
    }

    /** The value of key="value" in a header line, or null. */
    private static String headerParam(String line, String key) {
        for (String piece : line.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith(key + "=")) {
                String value = piece.substring(key.length() + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int pos) {
        if (pos < body.length && body[pos] == '\r') {
            pos++;
        }
        if (pos < body.length && body[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
