// Part of the property server stand-in: patrol routes, their points and binding points to tags.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * patrol/show (PatrolListModel), patrol/showInfo and patrol/check (PatrolDetailModel), patrol/modify
 * (NFCModel). Routes ("patrols") are daily: they are answered with today's date and weekday. A route's
 * status is 0 (未巡更) while none of its points ("patrolPoints") is checked, 2 (巡更中) while some
 * are and 1 (已巡更) once all are. A point is checked with the code read at it (a QR code, an NFC tag
 * id or the beacon serials joined with "@"), which must hold the point's snCode.
 */
public class PatrolApi {

    static void register(PropertyServer server) {
        server.register("patrol/show", req -> routes(server));
        server.register("patrol/showInfo", req -> points(server, req));
        server.register("patrol/check", req -> check(server, req));
        server.register("patrol/modify", req -> bind(server, req));
    }

    private static JSONObject routes(PropertyServer server) throws Exception {
        Date now = new Date();
        String date = new SimpleDateFormat("yyyy.MM.dd").format(now);
        String week = new SimpleDateFormat("EEEE", Locale.CHINA).format(now);
        JSONArray list = new JSONArray();
        JSONArray patrols = server.list("patrols");
        for (int i = 0; i < patrols.length(); i++) {
            JSONObject route = patrols.getJSONObject(i);
            list.put(new JSONObject()
                    .put("patrolId", route.optInt("patrolId"))
                    .put("status", route.optInt("status"))
                    .put("routeName", route.optString("routeName"))
                    .put("sTimeStr", route.optString("sTimeStr"))
                    .put("eTimeStr", route.optString("eTimeStr"))
                    .put("autotimeStr", date)
                    .put("week", week));
        }
        return PropertyServer.ok().put("patrolPointInfoList", list);
    }

    private static JSONObject points(PropertyServer server, Req req) throws Exception {
        JSONObject route = server.find("patrols", "patrolId", req.num("patrolId"));
        if (route == null) {
            return PropertyServer.error(2, "巡更路线不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray points = server.list("patrolPoints");
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (point.optInt("patrolId") == route.optInt("patrolId")) {
                list.put(new JSONObject()
                        .put("pointId", point.optInt("pointId"))
                        .put("status", point.optBoolean("status"))
                        .put("patrolPointName", point.optString("patrolPointName"))
                        .put("routeName", route.optString("routeName"))
                        .put("checkTimeStr", point.optString("checkTimeStr"))
                        .put("clickTimeStr", point.optString("clickTimeStr")));
            }
        }
        return PropertyServer.ok().put("patrolPointList", list);
    }

    private static JSONObject check(PropertyServer server, Req req) throws Exception {
        JSONObject point = server.find("patrolPoints", "pointId", req.num("pointId"));
        if (point == null) {
            return PropertyServer.error(2, "巡更点不存在");
        }
        if (point.optBoolean("status")) {
            return PropertyServer.error(3, "该巡更点已巡更");
        }
        boolean matched = false;
        for (String code : req.str("snCode").split("@")) {
            if (!code.isEmpty() && code.equalsIgnoreCase(point.optString("snCode"))) {
                matched = true;
            }
        }
        if (!matched) {
            return PropertyServer.error(4, "未识别到巡更点“" + point.optString("patrolPointName") + "”，请到该点签到");
        }
        point.put("status", true);
        point.put("clickTimeStr", new SimpleDateFormat("HH:mm").format(new Date()));

        JSONObject route = server.find("patrols", "patrolId", point.optInt("patrolId"));
        if (route != null) {
            int done = 0;
            int total = 0;
            JSONArray points = server.list("patrolPoints");
            for (int i = 0; i < points.length(); i++) {
                JSONObject item = points.getJSONObject(i);
                if (item.optInt("patrolId") == route.optInt("patrolId")) {
                    total++;
                    if (item.optBoolean("status")) {
                        done++;
                    }
                }
            }
            route.put("status", done == total ? 1 : 2);
        }
        return PropertyServer.ok(point.optString("patrolPointName") + "巡更成功");
    }

    /** Binds the tag snCode to the point named name. */
    private static JSONObject bind(PropertyServer server, Req req) throws Exception {
        String snCode = req.str("snCode").trim();
        String name = req.str("name").trim();
        if (snCode.isEmpty()) {
            return PropertyServer.error(2, "请读取NFC标签");
        }
        JSONArray points = server.list("patrolPoints");
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            if (point.optString("patrolPointName").equals(name)) {
                point.put("snCode", snCode);
                return PropertyServer.ok("绑定成功");
            }
        }
        return PropertyServer.error(3, "巡更点“" + name + "”不存在");
    }
}
