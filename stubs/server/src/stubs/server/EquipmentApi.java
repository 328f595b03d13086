// Part of the property server stand-in: on-site equipment missions (设备巡检任务).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * onSiteMission/QueryOnSiteMissionList and QueryOnSiteMissionListThree (the missions, their points,
 * each point's device and the device model's templates, in the two shapes EquipmentModel and
 * NewEquipmentModel parse), OnsiteMissionCheckOffLine and iosOnsiteMissionCheckOffLine (the checks
 * made offline). Missions sit under "onSiteMissions" (points inside), devices under
 * "onSiteDevices", models under "deviceModels". A check sets its point done (status 1) with time,
 * score, advice, options and pictures; a mission is 0 未巡检, 2 巡检中 or 1 已巡检 by its points.
 */
public class EquipmentApi {

    private static final String MISSIONS = "onSiteMissions";

    static void register(PropertyServer server) {
        server.register("onSiteMission/QueryOnSiteMissionList", req -> missions(server, false));
        server.register("onSiteMission/QueryOnSiteMissionListThree", req -> missions(server, true));
        server.register("onSiteMission/OnsiteMissionCheckOffLine", req -> checkLines(server, req));
        server.register("onSiteMission/iosOnsiteMissionCheckOffLine", req -> checkJson(server, req));
    }

    private static String time(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(seconds * 1000L));
    }

    private static long seconds(String time) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.parse(time).getTime() / 1000L;
    }

    private static String missionStatusMsg(int status) {
        return status == 1 ? "已巡检" : status == 2 ? "巡检中" : "未巡检";
    }

    // ---- lists ----

    private static JSONObject missions(PropertyServer server, boolean three) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray missions = server.list(MISSIONS);
        for (int i = 0; i < missions.length(); i++) {
            JSONObject mission = missions.getJSONObject(i);
            JSONObject item = new JSONObject()
                    .put("id", mission.optInt("id"))
                    .put("theme", mission.optString("theme"))
                    .put("number", mission.optString("number"))
                    .put("period", mission.optInt("period"))
                    .put("status", mission.optInt("status"))
                    .put("statusMsg", missionStatusMsg(mission.optInt("status")))
                    .put("state", mission.optInt("state"))
                    .put("devicetypeid", mission.optInt("devicetypeid"))
                    .put("modelid", mission.optInt("modelid"))
                    .put("stime", mission.optLong("stime"))
                    .put("etime", mission.optLong("etime"))
                    .put("dateline", mission.optLong("dateline"))
                    .put("stimeMsg", time(mission.optLong("stime")))
                    .put("etimeMsg", time(mission.optLong("etime")))
                    .put("datelineMsg", time(mission.optLong("dateline")));
            JSONArray points = new JSONArray();
            JSONArray missionPoints = mission.optJSONArray("points");
            for (int j = 0; missionPoints != null && j < missionPoints.length(); j++) {
                points.put(point(server, mission, missionPoints.getJSONObject(j), three));
            }
            item.put("onSitePointList", points);
            out.put(item);
        }
        return PropertyServer.ok().put("patrolPointInfoList", out);
    }

    private static JSONObject point(PropertyServer server, JSONObject mission, JSONObject point, boolean three) throws Exception {
        JSONObject device = server.find("onSiteDevices", "id", point.optInt("deviceId"));
        int status = point.optInt("status");
        JSONObject item = new JSONObject()
                .put("id", point.optInt("id"))
                .put("onSiteMissonId", mission.optInt("id"))
                .put("deviceId", point.optInt("deviceId"))
                .put("address", point.optString("address"))
                .put("theme", mission.optString("theme"))
                .put("status", status)
                .put("statusMsg", status == 1 ? "已巡检" : "未巡检")
                .put("modelid", device == null ? 0 : device.optInt("moid"))
                .put("score", point.optInt("score"))
                .put("advicement", point.optString("advicement"))
                .put("goods_pic", point.optJSONArray("goods_pic") == null ? "" : point.optJSONArray("goods_pic").toString())
                .put("onsitetime", point.optLong("onsitetime"))
                .put("onsitetimeMsg", status == 1 ? time(point.optLong("onsitetime")) : "")
                .put("starttime", time(mission.optLong("stime")))
                .put("endtime", time(mission.optLong("etime")));
        JSONObject model = device == null ? null : server.find("deviceModels", "id", device.optInt("moid"));
        if (device != null) {
            JSONObject outDevice = new JSONObject()
                    .put("device_name", device.optString("device_name"))
                    .put("qr_code", device.optString("qr_code"))
                    .put("deviceNumber", device.optString("deviceNumber"))
                    .put("moid", device.optInt("moid"))
                    .put("moName", model == null ? "" : model.optString("name"))
                    .put("dateline", device.optLong("dateline"))
                    .put("address", device.optString("address"))
                    .put("nfc", device.optString("nfc"));
            if (!three) {
                outDevice.put("id", device.optInt("id"))
                        .put("status", status)
                        .put("statusMsg", status == 1 ? "已巡检" : "未巡检")
                        .put("type_name", device.optString("type_name"))
                        .put("building", device.optString("building"))
                        .put("period", device.optString("period"));
            }
            item.put("device", outDevice);
        }
        JSONArray models = new JSONArray();
        if (model != null) {
            models.put(three ? modelThree(model) : model(server, model));
        }
        item.put("deviceModelList", models);
        return item;
    }

    /** The shape DeviceListBean reads: options as optionss text with how often each was chosen. */
    private static JSONObject model(PropertyServer server, JSONObject model) throws Exception {
        List<Integer> chosen = chosenOptions(server);
        JSONArray templates = new JSONArray();
        JSONArray list = model.optJSONArray("templateList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject template = list.getJSONObject(i);
            JSONArray options = new JSONArray();
            JSONArray optionList = template.optJSONArray("optionss");
            for (int j = 0; optionList != null && j < optionList.length(); j++) {
                JSONObject option = optionList.getJSONObject(j);
                int count = 0;
                for (int id : chosen) {
                    if (id == option.optInt("id")) {
                        count++;
                    }
                }
                options.put(new JSONObject().put("id", option.optInt("id"))
                        .put("optionss", option.optString("value")).put("statistics", count));
            }
            templates.put(new JSONObject().put("id", template.optInt("id"))
                    .put("target", template.optString("target")).put("optionss", options));
        }
        return new JSONObject().put("id", model.optInt("id")).put("name", model.optString("name"))
                .put("typeId", model.optInt("typeId")).put("createTimeStr", model.optString("createTimeStr"))
                .put("templateList", templates);
    }

    /** The shape NewEquipmentPresenter reads: options as value with isChecked 0. */
    private static JSONObject modelThree(JSONObject model) throws Exception {
        JSONArray templates = new JSONArray();
        JSONArray list = model.optJSONArray("templateList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject template = list.getJSONObject(i);
            JSONArray options = new JSONArray();
            JSONArray optionList = template.optJSONArray("optionss");
            for (int j = 0; optionList != null && j < optionList.length(); j++) {
                JSONObject option = optionList.getJSONObject(j);
                options.put(new JSONObject().put("id", option.optInt("id"))
                        .put("value", option.optString("value")).put("isChecked", 0));
            }
            templates.put(new JSONObject().put("id", template.optInt("id")).put("nameId", model.optInt("id"))
                    .put("target", template.optString("target")).put("optionss", options));
        }
        return new JSONObject().put("id", model.optInt("id")).put("modelId", model.optInt("id"))
                .put("name", model.optString("name")).put("typeId", model.optInt("typeId"))
                .put("createTimeStr", model.optString("createTimeStr")).put("templateList", templates);
    }

    /** Ids of the options checked in every check kept so far. */
    private static List<Integer> chosenOptions(PropertyServer server) {
        List<Integer> ids = new ArrayList<>();
        JSONArray missions = server.list(MISSIONS);
        for (int i = 0; i < missions.length(); i++) {
            JSONArray points = missions.optJSONObject(i).optJSONArray("points");
            for (int j = 0; points != null && j < points.length(); j++) {
                JSONArray target = points.optJSONObject(j).optJSONArray("goods_target");
                for (int k = 0; target != null && k < target.length(); k++) {
                    JSONArray models = target.optJSONObject(k).optJSONArray("devicesModel");
                    for (int l = 0; models != null && l < models.length(); l++) {
                        JSONArray options = models.optJSONObject(l).optJSONArray("optionss");
                        for (int m = 0; options != null && m < options.length(); m++) {
                            if (options.optJSONObject(m).optInt("ischecked") == 1) {
                                ids.add(options.optJSONObject(m).optInt("id"));
                            }
                        }
                    }
                }
            }
        }
        return ids;
    }

    // ---- checks ----

    /** One check of one point, as both submit endpoints send it. */
    private static final class Check {
        int missionId;
        int pointId;
        long time;
        JSONArray target;
        int score;
        String remark;
        JSONArray pictures;
    }

    /**
     * EquipmentSubmitPresenter's lines, joined by "%%##%%": missionId&&pointId&&time&&options&&
     * score&&remark&&pictures&& (pictures a JSON array of Base64 JPEGs, or null).
     */
    private static JSONObject checkLines(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        List<Check> checks = new ArrayList<>();
        try {
            for (String line : req.str("params").split("%%##%%")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                String[] fields = line.split("&&");
                Check check = new Check();
                check.missionId = Integer.parseInt(fields[0].trim());
                check.pointId = Integer.parseInt(fields[1].trim());
                check.time = seconds(fields[2]);
                check.target = new JSONArray(fields[3]);
                check.score = Integer.parseInt(fields[4].trim());
                check.remark = fields.length > 5 ? fields[5] : "";
                check.pictures = fields.length > 6 && !fields[6].equals("null") ? new JSONArray(fields[6]) : new JSONArray();
                checks.add(check);
            }
        } catch (Exception e) {
            return PropertyServer.error(3, "提交数据有误");
        }
        return apply(server, req, checks);
    }

    /** NewEquipmentSubmitPresenter's records: a JSON array of NewSubmitBean. */
    private static JSONObject checkJson(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        List<Check> checks = new ArrayList<>();
        try {
            JSONArray records = new JSONArray(req.str("params"));
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                Check check = new Check();
                check.missionId = record.getInt("onsitemissionid");
                check.pointId = record.getInt("onsitepointid");
                check.time = record.getLong("createtime");
                check.target = new JSONArray(record.getString("goods_target"));
                check.score = record.getInt("score");
                check.remark = record.optString("remark");
                String pictures = record.optString("goods_pic", "");
                check.pictures = pictures.isEmpty() ? new JSONArray() : new JSONArray(pictures);
                checks.add(check);
            }
        } catch (Exception e) {
            return PropertyServer.error(3, "提交数据有误");
        }
        return apply(server, req, checks);
    }

    /** All checks or none: every point must exist and every score be 1 to 5. */
    private static JSONObject apply(PropertyServer server, Req req, List<Check> checks) throws Exception {
        List<JSONObject> points = new ArrayList<>();
        for (Check check : checks) {
            JSONObject point = findPoint(server, check.missionId, check.pointId);
            if (point == null) {
                return PropertyServer.error(2, "巡检点不存在");
            }
            if (check.score < 1 || check.score > 5) {
                return PropertyServer.error(3, "评分无效");
            }
            points.add(point);
        }
        for (int i = 0; i < checks.size(); i++) {
            Check check = checks.get(i);
            JSONObject point = points.get(i);
            JSONArray urls = new JSONArray();
            for (int j = 0; j < check.pictures.length(); j++) {
                byte[] jpeg = Base64.getMimeDecoder().decode(check.pictures.getString(j));
                urls.put(req.absoluteUrl(server.storeFile(new Req.FilePart("goods_pic", j + ".jpg", "image/jpeg", jpeg))));
            }
            point.put("status", 1);
            point.put("onsitetime", check.time);
            point.put("score", check.score);
            point.put("advicement", check.remark);
            point.put("goods_target", check.target);
            point.put("goods_pic", urls);
            point.put("inspectorId", server.currentUser().optInt("userId"));
            updateMission(server.find(MISSIONS, "id", check.missionId));
        }
        return PropertyServer.ok("提交成功");
    }

    private static JSONObject findPoint(PropertyServer server, int missionId, int pointId) {
        JSONObject mission = server.find(MISSIONS, "id", missionId);
        JSONArray points = mission == null ? null : mission.optJSONArray("points");
        for (int i = 0; points != null && i < points.length(); i++) {
            if (points.optJSONObject(i).optInt("id") == pointId) {
                return points.optJSONObject(i);
            }
        }
        return null;
    }

    private static void updateMission(JSONObject mission) throws Exception {
        JSONArray points = mission.optJSONArray("points");
        int done = 0;
        for (int i = 0; i < points.length(); i++) {
            if (points.getJSONObject(i).optInt("status") == 1) {
                done++;
            }
        }
        mission.put("status", done == 0 ? 0 : done == points.length() ? 1 : 2);
    }
}
