// Part of the property server stand-in: advertisement spaces and venues, and their bookings.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * resource/show, resource/commit and resource/history (AdvertisementListModel, AdvertisementModel).
 * Data: "resources" (type 0 advertisement space, 1 venue; rent in fen per day) and
 * "resourceApplications" (bookings, sTime and eTime as the app sends them: local midnight of the
 * first and of the last day, in milliseconds; the data file's own bookings sit at noon UTC so they
 * keep their dates in any time zone). A resource is occupied (resourceStatus 1) while a booking
 * covers today.
 */
public class ResourceApi {

    private static final long DAY = 24L * 60 * 60 * 1000;

    static void register(PropertyServer server) {
        server.register("resource/show", req -> show(server, req));
        server.register("resource/commit", req -> commit(server, req));
        server.register("resource/history", req -> history(server, req));
    }

    private static JSONObject show(PropertyServer server, Req req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray resources = server.list("resources");
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = resources.getJSONObject(i);
            if (resource.optInt("type") != req.num("type") || resource.optInt("regionId") != req.num("regionId")) {
                continue;
            }
            JSONObject booking = currentBooking(server, resource.optInt("resourceId"));
            list.put(new JSONObject()
                    .put("resourceId", resource.optInt("resourceId"))
                    .put("resourceName", resource.optString("resourceName"))
                    .put("resourceAddress", resource.optString("resourceAddress"))
                    .put("resourceStatus", booking == null ? 0 : 1)
                    .put("dateLineStr", booking == null ? "" : format(booking.optLong("eTime")))
                    .put("rent", resource.optInt("rent")));
        }
        return PropertyServer.ok().put("resourceList", list);
    }

    private static JSONObject commit(PropertyServer server, Req req) throws Exception {
        JSONObject resource = server.find("resources", "resourceId", req.num("resourceId"));
        if (resource == null) {
            return PropertyServer.error(2, "资源不存在");
        }
        if (req.str("advertisementTitle").trim().isEmpty() || req.str("applicationName").trim().isEmpty()
                || req.str("applicationMobile").trim().isEmpty()) {
            return PropertyServer.error(3, "请填写完整的申请信息");
        }
        if (!req.has("sTime") || !req.has("eTime")) {
            return PropertyServer.error(4, "请选择开始和结束日期");
        }
        long start = req.params().optLong("sTime");
        long end = req.params().optLong("eTime");
        if (end < start) {
            return PropertyServer.error(5, "结束日期不能早于开始日期");
        }
        server.list("resourceApplications").put(new JSONObject()
                .put("applicationId", server.nextId("resourceApplications", "applicationId"))
                .put("resourceId", resource.optInt("resourceId"))
                .put("advertisementTitle", req.str("advertisementTitle").trim())
                .put("applicationName", req.str("applicationName").trim())
                .put("applicationMobile", req.str("applicationMobile").trim())
                .put("sTime", start)
                .put("eTime", end)
                .put("description", req.str("description")));
        return PropertyServer.ok("申请成功");
    }

    /** The bookings of a resource, newest first; rent is the fee: the day rent times the days booked. */
    private static JSONObject history(PropertyServer server, Req req) throws Exception {
        JSONObject resource = server.find("resources", "resourceId", req.num("resourceId"));
        if (resource == null) {
            return PropertyServer.error(2, "资源不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray applications = server.list("resourceApplications");
        for (int i = applications.length() - 1; i >= 0; i--) {
            JSONObject application = applications.getJSONObject(i);
            if (application.optInt("resourceId") != resource.optInt("resourceId")) {
                continue;
            }
            long days = Math.round((application.optLong("eTime") - application.optLong("sTime")) / (double) DAY) + 1;
            list.put(new JSONObject()
                    .put("advertisementTitle", application.optString("advertisementTitle"))
                    .put("sTimeStr", format(application.optLong("sTime")))
                    .put("eTimeStr", format(application.optLong("eTime")))
                    .put("rent", resource.optInt("rent") * days));
        }
        return PropertyServer.ok().put("resourceApplicationList", list);
    }

    /** The booking whose days include today, or null. */
    private static JSONObject currentBooking(PropertyServer server, int resourceId) {
        long now = System.currentTimeMillis();
        JSONArray applications = server.list("resourceApplications");
        for (int i = 0; i < applications.length(); i++) {
            JSONObject application = applications.optJSONObject(i);
            if (application.optInt("resourceId") == resourceId && application.optLong("sTime") <= now
                    && now < application.optLong("eTime") + DAY) {
                return application;
            }
        }
        return null;
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(time);
    }
}
