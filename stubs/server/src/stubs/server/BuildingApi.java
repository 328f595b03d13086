// Part of the property server stand-in: cameras, meter reading and the building housekeepers.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * video/show (CameraListModel), meter/show and meter/commit (MeterSubmitModel), building/show
 * (ConstantModel).
 */
public class BuildingApi {

    static void register(PropertyServer server) {
        server.register("video/show", req -> videos(server));
        server.register("meter/show", req -> meter(server, req));
        server.register("meter/commit", req -> commit(server, req));
        server.register("building/show", req -> housekeepers(server, req));
    }

    /** Every camera, its name under the key "string" as CameraListModel reads it. */
    private static JSONObject videos(PropertyServer server) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        JSONArray videos = server.list("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = videos.getJSONObject(i);
            list.put(new JSONObject().put("string", video.optString("videoName"))
                    .put("videoUrl", video.optString("videoUrl")));
        }
        return PropertyServer.ok().put("videoList", list);
    }

    private static JSONObject findMeter(PropertyServer server, String snCode) {
        JSONArray meters = server.list("meters");
        for (int i = 0; i < meters.length(); i++) {
            JSONObject meter = meters.optJSONObject(i);
            if (meter != null && meter.optString("snCode").equals(snCode)) {
                return meter;
            }
        }
        return null;
    }

    private static JSONObject lastReading(JSONObject meter) {
        JSONArray readings = meter.optJSONArray("readings");
        return readings == null || readings.length() == 0 ? null : readings.optJSONObject(readings.length() - 1);
    }

    /** The meter of snCode with its owner's house and its last reading. */
    private static JSONObject meter(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONObject meter = findMeter(server, req.str("snCode"));
        if (meter == null) {
            return PropertyServer.error(2, "未找到该表具");
        }
        JSONObject last = lastReading(meter);
        JSONObject owner = new JSONObject()
                .put("owner", meter.optString("owner"))
                .put("mobile", meter.optString("mobile"))
                .put("buildingNum", meter.optString("buildingNum"))
                .put("locationNum", meter.optString("locationNum"))
                .put("houseNum", meter.optString("houseNum"));
        JSONObject reading = new JSONObject()
                .put("type", meter.optInt("type"))
                .put("meterReader", last == null ? "" : last.optString("meterReader"))
                .put("swot", last == null ? "" : last.optString("swot"))
                .put("dateLineStr", last == null ? "" : last.optString("dateLineStr"));
        return PropertyServer.ok().put("ownerMeterInfo", owner).put("meter", reading);
    }

    /** A new reading (multipart, with the photo "img"); it becomes the meter's last reading. */
    private static JSONObject commit(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONObject meter = findMeter(server, req.str("snCode"));
        if (meter == null) {
            return PropertyServer.error(2, "未找到该表具");
        }
        double number;
        try {
            number = Double.parseDouble(req.str("meterNumber").trim());
        } catch (NumberFormatException e) {
            return PropertyServer.error(3, "请输入正确的读数");
        }
        JSONObject last = lastReading(meter);
        if (last != null && number < last.optDouble("swot", 0)) {
            return PropertyServer.error(4, "本次读数不能小于上次读数");
        }
        Req.FilePart img = req.file("img");
        if (img == null || img.bytes.length == 0) {
            return PropertyServer.error(5, "请上传现场照片");
        }
        JSONArray readings = meter.optJSONArray("readings");
        if (readings == null) {
            readings = new JSONArray();
            meter.put("readings", readings);
        }
        readings.put(new JSONObject()
                .put("meterReader", req.str("meterReader"))
                .put("swot", req.str("meterNumber").trim())
                .put("remark", req.str("remark"))
                .put("commitType", req.num("commitType"))
                .put("img", req.absoluteUrl(server.storeFile(img)))
                .put("dateLineStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return PropertyServer.ok("提交成功");
    }

    /**
     * infoType 1: every housekeeper (keepMapperList); otherwise those whose name holds userName
     * (housekeeperList).
     */
    private static JSONObject housekeepers(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        boolean all = req.num("infoType") == 1;
        JSONArray list = new JSONArray();
        JSONArray keepers = server.list("housekeepers");
        for (int i = 0; i < keepers.length(); i++) {
            JSONObject keeper = keepers.getJSONObject(i);
            if (!all && !keeper.optString("realName").contains(req.str("userName"))) {
                continue;
            }
            JSONObject region = server.find("regions", "regionId", keeper.optInt("regionId"));
            list.put(new JSONObject()
                    .put("houseKeepId", keeper.optInt("houseKeepId"))
                    .put("avatar", keeper.optString("avatar"))
                    .put("realName", keeper.optString("realName"))
                    .put("mobile", keeper.optString("mobile"))
                    .put("regionTitle", region == null ? "" : region.optString("regionTitle"))
                    .put("houseKeepNumber", keeper.optString("houseKeepNumber")));
        }
        return PropertyServer.ok().put(all ? "keepMapperList" : "housekeeperList", list);
    }
}
