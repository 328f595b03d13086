// Part of the property server stand-in: login, logout and the home screen counts.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

/** user/login, user/out and news/show (LoginModel, MainModel). */
public class UserApi {

    static void register(PropertyServer server) {
        server.register("user/login", req -> login(server, req));
        server.register("user/out", req -> logout(server));
        server.register("news/show", req -> counts(server));
    }

    /** Answers the user with the keys LoginModel reads; the mac and pushId sent are kept. */
    private static JSONObject login(PropertyServer server, Req req) throws Exception {
        JSONObject user = null;
        JSONArray users = server.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject item = users.getJSONObject(i);
            if (item.optString("userName").equals(req.str("userName"))) {
                user = item;
            }
        }
        if (user == null || req.str("passWord").isEmpty()
                || !user.optString("passWord").equals(req.str("passWord"))) {
            return PropertyServer.error(2, "账号或密码错误");
        }
        user.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        user.put("mac", req.str("mac"));
        user.put("pushId", req.str("pushId"));
        server.setCurrentUser(user);

        JSONObject company = server.data().optJSONObject("company");
        JSONObject out = new JSONObject();
        out.put("userId", user.optInt("userId"));
        out.put("userName", user.optString("userName"));
        out.put("mobile", user.optString("mobile"));
        out.put("status", user.optInt("status"));
        out.put("accessToken", user.optString("accessToken"));
        out.put("mac", user.optString("mac"));
        out.put("avatar", user.optString("avatar"));
        out.put("regionId", user.optString("regionId"));
        out.put("passWord", user.optString("passWord"));
        out.put("pushId", user.optString("pushId"));
        out.put("companyId", company == null ? 0 : company.optInt("companyId"));
        out.put("companyName", company == null ? "" : company.optString("companyName"));
        out.put("strueName", user.optString("trueName"));
        out.put("role", user.optInt("role"));
        out.put("weid", user.optInt("weid"));
        return PropertyServer.ok("登录成功").put("user", out);
    }

    private static JSONObject logout(PropertyServer server) {
        JSONObject user = server.currentUser();
        if (user != null) {
            user.remove("accessToken");
            server.setCurrentUser(null);
        }
        return PropertyServer.ok("退出成功");
    }

    /**
     * The tile counts: unread notices, waiting repair orders (repairType 0) and complaints
     * (repairType 1) with status 1 (待处理), equipment and quality inspections not done
     * (status false), patrol routes not patrolled (status 0).
     */
    private static JSONObject counts(PropertyServer server) throws Exception {
        int notices = 0;
        JSONArray announces = server.list("announces");
        for (int i = 0; i < announces.length(); i++) {
            if (!announces.getJSONObject(i).optBoolean("read")) {
                notices++;
            }
        }
        int repairs = 0;
        int complaints = 0;
        JSONArray suggestions = server.list("suggestions");
        for (int i = 0; i < suggestions.length(); i++) {
            JSONObject item = suggestions.getJSONObject(i);
            if (item.optInt("status") == 1) {
                if (item.optInt("repairType") == 0) {
                    repairs++;
                } else if (item.optInt("repairType") == 1) {
                    complaints++;
                }
            }
        }
        int devices = 0;
        JSONArray deviceInspections = server.list("deviceInspections");
        for (int i = 0; i < deviceInspections.length(); i++) {
            if (!deviceInspections.getJSONObject(i).optBoolean("status")) {
                devices++;
            }
        }
        int qualities = 0;
        JSONArray qualityInspections = server.list("qualityInspections");
        for (int i = 0; i < qualityInspections.length(); i++) {
            if (!qualityInspections.getJSONObject(i).optBoolean("status")) {
                qualities++;
            }
        }
        int patrols = 0;
        JSONArray patrolList = server.list("patrols");
        for (int i = 0; i < patrolList.length(); i++) {
            if (patrolList.getJSONObject(i).optInt("status") == 0) {
                patrols++;
            }
        }
        JSONObject out = PropertyServer.ok();
        out.put("noticeNum", notices);
        out.put("repairNum", repairs);
        out.put("suggestNum", complaints);
        out.put("deviceNum", devices);
        out.put("qualityNum", qualities);
        out.put("electronicNum", patrols);
        return out;
    }
}
