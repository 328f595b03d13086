// Part of the property server stand-in: door access applications, the doors of a region and issuing keys.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * access/show, access/Info and access/commit (KeyListModel, KeyDetailModel). The list holds the
 * region's applications still waiting for a key (applicationStatus 0). A commit gives the
 * applicant a key to the chosen doors until the chosen day, replacing the key the user held
 * before, and marks the application handled (1), so it leaves the list.
 */
public class AccessApi {

    static void register(PropertyServer server) {
        server.register("access/show", req -> list(server, req));
        server.register("access/Info", req -> doors(server, req));
        server.register("access/commit", req -> commit(server, req));
    }

    /** fuzzyStr, when given, must be part of the applicant's name or mobile. */
    private static JSONObject list(PropertyServer server, Req req) throws Exception {
        JSONObject region = server.find("regions", "regionId", req.num("villageId"));
        if (region == null) {
            return PropertyServer.error(2, "小区不存在");
        }
        String word = req.str("fuzzyStr").trim();
        JSONArray list = new JSONArray();
        JSONArray applications = server.list("accessApplications");
        for (int i = 0; i < applications.length(); i++) {
            JSONObject item = applications.getJSONObject(i);
            if (item.optInt("regionId") != region.optInt("regionId") || item.optInt("applicationStatus") != 0) {
                continue;
            }
            if (!word.isEmpty() && !item.optString("applicationName").contains(word)
                    && !item.optString("mobile").contains(word)) {
                continue;
            }
            list.put(new JSONObject()
                    .put("applicationId", item.optInt("applicationId"))
                    .put("applicationUserId", item.optInt("applicationUserId"))
                    .put("applicationName", item.optString("applicationName"))
                    .put("regionTitle", region.optString("regionTitle"))
                    .put("mobile", item.optString("mobile"))
                    .put("applicationTimeStr", item.optString("applicationTimeStr"))
                    .put("buildingInfo", item.optString("buildingInfo"))
                    .put("applicationStatus", item.optInt("applicationStatus")));
        }
        return PropertyServer.ok().put("accessControlList", list);
    }

    private static JSONObject doors(PropertyServer server, Req req) throws Exception {
        JSONObject region = server.find("regions", "regionId", req.num("villageId"));
        if (region == null) {
            return PropertyServer.error(2, "小区不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray doors = server.list("accessDoors");
        for (int i = 0; i < doors.length(); i++) {
            JSONObject door = doors.getJSONObject(i);
            if (door.optInt("regionId") == region.optInt("regionId")) {
                list.put(new JSONObject()
                        .put("doorId", door.optInt("doorId"))
                        .put("doorName", door.optString("doorName"))
                        .put("validityStr", door.optString("validityStr")));
            }
        }
        return PropertyServer.ok().put("doorInfoList", list);
    }

    /** jsonStr is [{"doorId":1},...]; assignTime is the last valid day in epoch milliseconds. */
    private static JSONObject commit(PropertyServer server, Req req) throws Exception {
        JSONObject application = server.find("accessApplications", "applicationId", req.num("applicationId"));
        if (application == null || application.optInt("applicationUserId") != req.num("applicationUserId")) {
            return PropertyServer.error(2, "申请不存在");
        }
        if (application.optInt("applicationStatus") != 0) {
            return PropertyServer.error(3, "该申请已处理");
        }
        long time = req.params().optLong("assignTime");
        if (time <= 0) {
            return PropertyServer.error(3, "请选择有效期");
        }
        JSONArray chosen = new JSONArray(req.str("jsonStr").isEmpty() ? "[]" : req.str("jsonStr"));
        if (chosen.length() == 0) {
            return PropertyServer.error(3, "请选择门禁");
        }
        JSONArray doorIds = new JSONArray();
        for (int i = 0; i < chosen.length(); i++) {
            JSONObject door = server.find("accessDoors", "doorId", chosen.getJSONObject(i).optInt("doorId"));
            if (door == null || door.optInt("regionId") != application.optInt("regionId")) {
                return PropertyServer.error(3, "门禁不存在");
            }
            doorIds.put(door.optInt("doorId"));
        }
        JSONObject key = server.find("accessKeys", "userId", application.optInt("applicationUserId"));
        if (key == null) {
            key = new JSONObject().put("userId", application.optInt("applicationUserId"));
            server.list("accessKeys").put(key);
        }
        key.put("regionId", application.optInt("regionId"));
        key.put("doorIds", doorIds);
        key.put("assignTime", time);
        key.put("assignTimeStr", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time)));
        application.put("applicationStatus", 1);
        return PropertyServer.ok("提交成功");
    }
}
