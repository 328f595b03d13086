// Part of the property server stand-in: signing in and out at work.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * check/show, check/execution and check/out (SignModel). The app sends no token: records belong to
 * the user who logged in last. Signing needs one of the serials sent (joined with "@") to be a sign
 * device ("checkDevices"); each sign is kept in "checks" (status 1 签到, 2 签退).
 */
public class SignApi {

    private static final String TIME = "yyyy.MM.dd HH:mm:ss";

    static void register(PropertyServer server) {
        server.register("check/show", req -> today(server, req));
        server.register("check/execution", req -> sign(server, req, 1));
        server.register("check/out", req -> sign(server, req, 2));
    }

    /** The current user's records of today, newest first, one page of pageSize from currPage 1. */
    private static JSONObject today(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        JSONArray mine = new JSONArray();
        JSONArray checks = server.list("checks");
        for (int i = checks.length() - 1; i >= 0; i--) {
            JSONObject check = checks.getJSONObject(i);
            if (check.optInt("userId") == user.optInt("userId")
                    && check.optString("checkTimeStr").startsWith(today)) {
                mine.put(check);
            }
        }
        int pageSize = Math.max(1, req.num("pageSize", 10));
        int from = (Math.max(1, req.num("currPage", 1)) - 1) * pageSize;
        JSONArray list = new JSONArray();
        for (int i = from; i < mine.length() && i < from + pageSize; i++) {
            JSONObject check = mine.getJSONObject(i);
            list.put(new JSONObject()
                    .put("checkId", check.optInt("checkId"))
                    .put("status", check.optInt("status"))
                    .put("checkTimeStr", check.optString("checkTimeStr")));
        }
        return PropertyServer.ok().put("checkList", list);
    }

    private static JSONObject sign(PropertyServer server, Req req, int status) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONObject device = null;
        JSONArray devices = server.list("checkDevices");
        for (String serial : req.str("deviceIdentification").split("@")) {
            for (int i = 0; i < devices.length(); i++) {
                JSONObject item = devices.getJSONObject(i);
                if (!serial.isEmpty() && serial.equalsIgnoreCase(item.optString("serialNumber"))) {
                    device = item;
                }
            }
        }
        if (device == null) {
            return PropertyServer.error(2, "不在签到范围内，请靠近签到设备");
        }
        JSONObject check = new JSONObject()
                .put("checkId", server.nextId("checks", "checkId"))
                .put("userId", user.optInt("userId"))
                .put("status", status)
                .put("checkTimeStr", new SimpleDateFormat(TIME).format(new Date()))
                .put("deviceId", device.optInt("deviceId"));
        server.list("checks").put(check);
        return PropertyServer.ok(status == 1 ? "签到成功" : "签退成功");
    }
}
