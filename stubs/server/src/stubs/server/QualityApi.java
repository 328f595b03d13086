// Part of the property server stand-in: quality and equipment inspections (品质巡检, 设备巡检).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * quality/show, quality/message, quality/publish, quality/picture and device/show, device/info,
 * device/message, device/picture (QualityExamineListModel, QualityDetailModel). Records sit under
 * "qualityInspections" and "deviceInspections"; status false means not inspected yet. A submitted
 * result keeps the checked options, score, advice, the inspector and the uploaded pictures, and
 * sets status true.
 */
public class QualityApi {

    static void register(PropertyServer server) {
        server.register("quality/show", req -> qualityList(server));
        server.register("quality/message", req -> qualityInfo(server, req));
        server.register("quality/publish", req -> publish(server, req, QUALITY));
        server.register("quality/picture", req -> picture(server, req, QUALITY));
        server.register("device/show", req -> deviceList(server));
        server.register("device/info", req -> deviceInfo(server, req));
        server.register("device/message", req -> publish(server, req, DEVICE));
        server.register("device/picture", req -> picture(server, req, DEVICE));
    }

    /** Where each kind keeps its records and which params its submit sends. */
    private static final class Kind {
        final String key;
        final String idKey;
        final String optionsKey;
        final String adviceKey;

        Kind(String key, String idKey, String optionsKey, String adviceKey) {
            this.key = key;
            this.idKey = idKey;
            this.optionsKey = optionsKey;
            this.adviceKey = adviceKey;
        }
    }

    private static final Kind QUALITY = new Kind("qualityInspections", "qualityId", "inspectionIndex", "inspectionAdvice");
    private static final Kind DEVICE = new Kind("deviceInspections", "deviceInspectionId", "inspectionTarget", "deviceAdvice");

    private static JSONObject qualityList(PropertyServer server) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray list = server.list(QUALITY.key);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            out.put(new JSONObject()
                    .put("qualityId", item.optInt("qualityId"))
                    .put("qualityTitle", item.optString("qualityTitle"))
                    .put("address", item.optString("address"))
                    .put("equipmentName", item.optString("equipmentName"))
                    .put("status", item.optBoolean("status"))
                    .put("createTimeStr", item.optString("createTimeStr"))
                    .put("inspectionTimeStr", item.optString("inspectionTimeStr")));
        }
        return PropertyServer.ok().put("qualityInspectionList", out);
    }

    private static JSONObject deviceList(PropertyServer server) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray list = server.list(DEVICE.key);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            out.put(new JSONObject()
                    .put("deviceInspectionId", item.optInt("deviceInspectionId"))
                    .put("inspectionTitle", item.optString("inspectionTitle"))
                    .put("inspectionAddress", item.optString("inspectionAddress"))
                    .put("deviceName", item.optString("deviceName"))
                    .put("status", item.optBoolean("status"))
                    .put("createTimeStr", item.optString("createTimeStr"))
                    .put("dateLineStr", item.optString("dateLineStr"))
                    .put("deviceTypeName", item.optString("deviceTypeName"))
                    .put("qrCode", item.optString("qrCode"))
                    .put("snCode", item.optString("snCode")));
        }
        return PropertyServer.ok().put("deviceInspectionList", out);
    }

    private static JSONObject qualityInfo(PropertyServer server, Req req) throws Exception {
        JSONObject item = server.find(QUALITY.key, QUALITY.idKey, req.num("qualityId"));
        if (item == null) {
            return PropertyServer.error(2, "巡检任务不存在");
        }
        JSONObject info = new JSONObject()
                .put("qualityTitle", item.optString("qualityTitle"))
                .put("buildingInfo", item.optString("buildingInfo"))
                .put("address", item.optString("address"))
                .put("period", item.optString("period"))
                .put("equipmentName", item.optString("equipmentName"))
                .put("inspectionIndex", options(item, QUALITY));
        putInspector(server, item, info);
        return PropertyServer.ok().put("qualityInspectionInfo", info);
    }

    private static JSONObject deviceInfo(PropertyServer server, Req req) throws Exception {
        JSONObject item = server.find(DEVICE.key, DEVICE.idKey, req.num("deviceInspectionId"));
        if (item == null) {
            return PropertyServer.error(2, "巡检任务不存在");
        }
        JSONObject info = new JSONObject()
                .put("inspectionTitle", item.optString("inspectionTitle"))
                .put("buildingInfo", item.optString("buildingInfo"))
                .put("inspectionAddress", item.optString("inspectionAddress"))
                .put("period", item.optString("period"))
                .put("deviceTypeName", item.optString("deviceTypeName"))
                .put("deviceName", item.optString("deviceName"))
                .put("inspectionTarget", options(item, DEVICE));
        putInspector(server, item, info);
        return PropertyServer.ok().put("deviceInspectionInfo", info);
    }

    /** The options as JSON text (title + option[value]), as the detail screen parses them. */
    private static String options(JSONObject item, Kind kind) {
        JSONArray options = item.optJSONArray(kind.optionsKey);
        return (options == null ? new JSONArray() : options).toString();
    }

    /** The staff member the inspection is assigned to (userId), by name and mobile. */
    private static void putInspector(PropertyServer server, JSONObject item, JSONObject info) throws Exception {
        JSONObject user = server.find("users", "userId", item.optInt("userId"));
        info.put("userName", user == null ? "" : user.optString("trueName"));
        info.put("mobile", user == null ? "" : user.optString("mobile"));
    }

    /**
     * The result: the options with the one checked per group (ischecked 1), a score of 1 to 5 and
     * the advice. An inspection takes one result.
     */
    private static JSONObject publish(PropertyServer server, Req req, Kind kind) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONObject item = server.find(kind.key, kind.idKey, req.num(kind.idKey));
        if (item == null) {
            return PropertyServer.error(2, "巡检任务不存在");
        }
        if (item.optBoolean("status")) {
            return PropertyServer.error(3, "该任务已巡检");
        }
        int score = req.num("score");
        if (score < 1 || score > 5) {
            return PropertyServer.error(4, "请选择评分");
        }
        JSONArray result;
        try {
            result = new JSONArray(req.str(kind.optionsKey));
        } catch (Exception e) {
            return PropertyServer.error(4, "巡检内容有误");
        }
        item.put("result", result);
        item.put("score", score);
        item.put(kind.adviceKey, req.str(kind.adviceKey));
        item.put("inspectorId", user.optInt("userId"));
        item.put("pictures", new JSONArray());
        item.put("status", true);
        return PropertyServer.ok("提交成功");
    }

    /** One picture of a submitted result: params quality (the id), number and the file image. */
    private static JSONObject picture(PropertyServer server, Req req, Kind kind) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONObject item = server.find(kind.key, kind.idKey, req.num("quality"));
        if (item == null) {
            return PropertyServer.error(2, "巡检任务不存在");
        }
        if (!item.optBoolean("status")) {
            return PropertyServer.error(3, "请先提交巡检内容");
        }
        Req.FilePart image = req.file("image");
        if (image == null || image.bytes.length == 0) {
            return PropertyServer.error(4, "请选择图片");
        }
        String url = req.absoluteUrl(server.storeFile(image));
        JSONArray pictures = item.optJSONArray("pictures");
        if (pictures == null) {
            pictures = new JSONArray();
            item.put("pictures", pictures);
        }
        pictures.put(new JSONObject().put("number", req.num("number")).put("url", url));
        return PropertyServer.ok("上传成功");
    }
}
