// Part of the property server stand-in: the HTTP server, its in-memory data and the endpoint table.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves every endpoint the app's models call under /property/. Each endpoint group registers its
 * handlers in the constructor below. The data file is read once; what the app submits changes the
 * data in memory only. Requests are handled one at a time while holding this server's lock, so a
 * test that reads {@link #data()} should do it inside synchronized (server).
 */
public class PropertyServer {

    public static final String PREFIX = "/property/";
    public static final String FILES = "files/";

    /** One endpoint: reads the request, answers a JSON object. */
    public interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    private final HttpServer mServer;
    private final JSONObject mData;
    private final Map<String, Handler> mHandlers = new HashMap<>();
    private final Map<String, Req.FilePart> mFiles = new HashMap<>();
    private JSONObject mCurrentUser;
    private int mFileCount;

    public PropertyServer(int port, String dataFile) throws IOException, JSONException {
        mData = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));

        // One line per endpoint group.
        UserApi.register(this);
        RegionApi.register(this);
        ApprovalApi.register(this);
        BuildingApi.register(this);
        AccountApi.register(this);
        PatrolApi.register(this);
        SignApi.register(this);
        OwnerApi.register(this);
        AccessApi.register(this);
        NoticeApi.register(this);
        ContractApi.register(this);
        WarehouseApi.register(this);
        ResourceApi.register(this);
        RepairApi.register(this);
        ExpressApi.register(this);
        QualityApi.register(this);
        EquipmentApi.register(this);

        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext(PREFIX, this::serve);
        mServer.start();
    }

    public static void main(String[] args) throws Exception {
        PropertyServer server = new PropertyServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Property server stand-in listening on " + server.getAddress() + PREFIX);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The value for the setting property.server, e.g. http://127.0.0.1:8089 */
    public String getAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** path is the part after /property/, e.g. "user/login". */
    public void register(String path, Handler handler) {
        mHandlers.put(path, handler);
    }

    // ---- data ----

    public JSONObject data() {
        return mData;
    }

    /** The array stored under key, created empty when the data file has none. */
    public JSONArray list(String key) {
        JSONArray array = mData.optJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            try {
                mData.put(key, array);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return array;
    }

    /** The record of list key whose idKey equals id, or null. */
    public JSONObject find(String key, String idKey, int id) {
        JSONArray array = list(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && item.optInt(idKey) == id) {
                return item;
            }
        }
        return null;
    }

    /** One more than the largest idKey in list key. */
    public int nextId(String key, String idKey) {
        JSONArray array = list(key);
        int max = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                max = Math.max(max, item.optInt(idKey));
            }
        }
        return max + 1;
    }

    /** The user who logged in last (the app sends no token with most requests), or null. */
    public JSONObject currentUser() {
        return mCurrentUser;
    }

    public void setCurrentUser(JSONObject user) {
        mCurrentUser = user;
    }

    /** The user whose accessToken (given at login) is token, or null. */
    public JSONObject userForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JSONArray users = list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            if (user != null && token.equals(user.optString("accessToken"))) {
                return user;
            }
        }
        return null;
    }

    // ---- uploaded files ----

    /** Keeps an uploaded file; returns its path, e.g. /property/files/3-a.jpg (see Req.absoluteUrl). */
    public String storeFile(Req.FilePart part) {
        mFileCount++;
        String base = part.fileName == null ? "" : part.fileName.replaceAll("[^A-Za-z0-9._-]", "");
        String name = mFileCount + "-" + (base.isEmpty() ? "file" : base);
        mFiles.put(name, part);
        return PREFIX + FILES + name;
    }

    // ---- answers ----

    public static JSONObject ok() {
        return answer(0, "操作成功");
    }

    public static JSONObject ok(String description) {
        return answer(0, description);
    }

    /** A refusal: code other than 0 and 1, with a Chinese description. */
    public static JSONObject error(int code, String description) {
        return answer(code, description);
    }

    /** Bad or missing token. */
    public static JSONObject tokenError() {
        return answer(1, "登录已失效，请重新登录");
    }

    private static JSONObject answer(int code, String description) {
        JSONObject out = new JSONObject();
        try {
            out.put("code", code);
            out.put("description", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    // ---- dispatch ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
                if (path.startsWith(FILES)) {
                    Req.FilePart file = mFiles.get(path.substring(FILES.length()));
                    if (file == null) {
                        send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(exchange, 200, file.contentType == null ? "application/octet-stream" : file.contentType, file.bytes);
                    }
                    return;
                }
                Handler handler = mHandlers.get(path);
                if (handler == null) {
                    send(exchange, 404, "application/json; charset=utf-8",
                            error(404, "接口不存在：" + path).toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
                JSONObject out = handler.handle(new Req(exchange, path));
                send(exchange, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
