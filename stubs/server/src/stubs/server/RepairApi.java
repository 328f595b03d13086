// Part of the property server stand-in: repair and complaint orders (suggestions) and their photos.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * suggestion/show, type, commit, upload, detail, review, member, sheet, orders, refuse
 * (RepairListModel, RepairPublishModel, RepairDetailModel). An order is a record of "suggestions":
 * repairType 0 repair / 1 complaint (commit and type name them by infoType 2 / 1), status 1 待处理,
 * 2 已派单, 3 已接单, 4 跟踪中, 5 已闭环. Photos are kept in its "pics" array of urls.
 */
public class RepairApi {

    private static final String[] STATUS = {"", "待处理", "已派单", "已接单", "跟踪中", "已闭环"};

    static void register(PropertyServer server) {
        server.register("suggestion/show", req -> list(server, req));
        server.register("suggestion/type", req -> types(server, req));
        server.register("suggestion/commit", req -> commit(server, req));
        server.register("suggestion/upload", req -> upload(server, req));
        server.register("suggestion/detail", req -> detail(server, req));
        server.register("suggestion/review", req -> review(server, req));
        server.register("suggestion/member", req -> members(server, req));
        server.register("suggestion/sheet", req -> sheet(server, req));
        server.register("suggestion/orders", req -> orders(server, req));
        server.register("suggestion/refuse", req -> refuse(server, req));
    }

    /** The orders of one kind and status, newest first. */
    private static JSONObject list(PropertyServer server, Req req) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = server.list("suggestions");
        for (int i = 0; i < all.length(); i++) {
            JSONObject item = all.getJSONObject(i);
            if (item.optInt("repairType") == req.num("repairType") && item.optInt("status") == req.num("status")) {
                found.add(item);
            }
        }
        found.sort((a, b) -> b.optInt("suggestId") - a.optInt("suggestId"));
        JSONArray out = new JSONArray();
        for (JSONObject item : found) {
            out.put(new JSONObject()
                    .put("suggestId", item.optInt("suggestId"))
                    .put("read", item.optBoolean("read"))
                    .put("suggestTitle", item.optString("suggestTitle"))
                    .put("regionTitle", regionTitle(server, item.optInt("regionId")))
                    .put("suggestContent", item.optString("suggestContent"))
                    .put("createTimeStr", item.optString("createTimeStr"))
                    .put("statusContent", statusContent(item.optInt("status"))));
        }
        return PropertyServer.ok().put("suggestionList", out);
    }

    /** The order types of infoType 2 (repair) or 1 (complaint). */
    private static JSONObject types(PropertyServer server, Req req) throws Exception {
        JSONArray out = new JSONArray();
        JSONArray all = server.list("suggestionTypes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject type = all.getJSONObject(i);
            if (type.optInt("infoType") == req.num("infoType")) {
                out.put(new JSONObject().put("typeId", type.optInt("typeId")).put("typeName", type.optString("typeName")));
            }
        }
        return PropertyServer.ok().put("communityTypeList", out);
    }

    /** A new order from the logged-in user, waiting (status 1); answers its id as infoId. */
    private static JSONObject commit(PropertyServer server, Req req) throws Exception {
        int infoType = req.num("infoType");
        if (infoType != 1 && infoType != 2) {
            return PropertyServer.error(2, "工单类型错误");
        }
        if (server.find("regions", "regionId", req.num("regionId")) == null) {
            return PropertyServer.error(2, "小区不存在");
        }
        JSONObject type = server.find("suggestionTypes", "typeId", req.num("type"));
        if (type == null || type.optInt("infoType") != infoType) {
            return PropertyServer.error(2, "类型不存在");
        }
        if (req.str("content").trim().isEmpty()) {
            return PropertyServer.error(2, "请填写内容");
        }
        JSONObject user = server.currentUser();
        int id = server.nextId("suggestions", "suggestId");
        server.list("suggestions").put(new JSONObject()
                .put("suggestId", id)
                .put("repairType", infoType == 2 ? 0 : 1)
                .put("status", 1)
                .put("suggestTitle", type.optString("typeName"))
                .put("typeId", type.optInt("typeId"))
                .put("suggestContent", req.str("content"))
                .put("requirement", req.str("requireMent"))
                .put("regionId", req.num("regionId"))
                .put("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()))
                .put("userName", user == null ? "" : user.optString("trueName"))
                .put("mobile", user == null ? "" : user.optString("mobile"))
                .put("read", false)
                .put("pics", new JSONArray()));
        return PropertyServer.ok("提交成功").put("infoId", id);
    }

    /** Photo number "number" of order "info". */
    private static JSONObject upload(PropertyServer server, Req req) throws Exception {
        JSONObject order = server.find("suggestions", "suggestId", req.num("info"));
        if (order == null || order.optInt("repairType") != (req.num("infoType") == 2 ? 0 : 1)) {
            return PropertyServer.error(2, "工单不存在");
        }
        Req.FilePart image = req.file("image");
        if (image == null || image.bytes.length == 0) {
            return PropertyServer.error(2, "请选择图片");
        }
        JSONArray pics = order.optJSONArray("pics");
        if (pics == null) {
            pics = new JSONArray();
            order.put("pics", pics);
        }
        pics.put(req.absoluteUrl(server.storeFile(image)));
        return PropertyServer.ok("上传成功");
    }

    /** One order; reading it marks it read. */
    private static JSONObject detail(PropertyServer server, Req req) throws Exception {
        JSONObject order = order(server, req);
        if (order == null) {
            return PropertyServer.error(2, "工单不存在");
        }
        order.put("read", true);
        JSONArray picMap = new JSONArray();
        JSONArray pics = order.optJSONArray("pics");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            picMap.put(new JSONObject().put("url", pics.getString(i)));
        }
        JSONObject info = new JSONObject()
                .put("suggestTitle", order.optString("suggestTitle"))
                .put("statusContent", statusContent(order.optInt("status")))
                .put("userName", order.optString("userName"))
                .put("mobile", order.optString("mobile"))
                .put("regionTitle", regionTitle(server, order.optInt("regionId")))
                .put("createTimeStr", order.optString("createTimeStr"))
                .put("suggestContent", order.optString("suggestContent"))
                .put("requirement", order.optString("requirement"))
                .put("picMap", picMap)
                .put("resolver", order.optString("resolver"))
                .put("resolve", order.optString("resolve"));
        return PropertyServer.ok().put("suggestionInfo", info);
    }

    /** A reply: becomes the order's result (resolve). */
    private static JSONObject review(PropertyServer server, Req req) throws Exception {
        JSONObject order = order(server, req);
        if (order == null) {
            return PropertyServer.error(2, "工单不存在");
        }
        if (req.str("resolve").trim().isEmpty()) {
            return PropertyServer.error(2, "请填写回复内容");
        }
        order.put("resolve", req.str("resolve"));
        return PropertyServer.ok("回复成功");
    }

    /** The staff an order can be sent to: the users with role 3 (engineers). */
    private static JSONObject members(PropertyServer server, Req req) throws Exception {
        JSONObject order = server.find("suggestions", "suggestId", req.num("RepairId"));
        if (order == null || order.optInt("repairType") != req.num("infoType")) {
            return PropertyServer.error(2, "工单不存在");
        }
        JSONArray out = new JSONArray();
        JSONArray users = server.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.optInt("role") == 3) {
                out.put(new JSONObject().put("userId", user.optInt("userId")).put("strueName", user.optString("trueName")));
            }
        }
        return PropertyServer.ok().put("userInfoList", out);
    }

    /** Sends the order to the user resolverId: he becomes its resolver. */
    private static JSONObject sheet(PropertyServer server, Req req) throws Exception {
        JSONObject order = order(server, req);
        if (order == null) {
            return PropertyServer.error(2, "工单不存在");
        }
        JSONObject user = server.find("users", "userId", req.num("resolverId"));
        if (user == null) {
            return PropertyServer.error(2, "处理人员不存在");
        }
        order.put("resolverId", user.optInt("userId"));
        order.put("resolver", user.optString("trueName"));
        return PropertyServer.ok("派单成功");
    }

    /** Moves the order to status 1..5. */
    private static JSONObject orders(PropertyServer server, Req req) throws Exception {
        JSONObject order = order(server, req);
        if (order == null) {
            return PropertyServer.error(2, "工单不存在");
        }
        int status = req.num("status");
        if (status < 1 || status >= STATUS.length) {
            return PropertyServer.error(2, "工单状态错误");
        }
        order.put("status", status);
        return PropertyServer.ok("操作成功");
    }

    /** The resolver refuses the order (reason in "status"): it goes back to waiting, without resolver. */
    private static JSONObject refuse(PropertyServer server, Req req) throws Exception {
        JSONObject order = order(server, req);
        if (order == null) {
            return PropertyServer.error(2, "工单不存在");
        }
        if (req.str("status").trim().isEmpty()) {
            return PropertyServer.error(2, "请填写拒单原因");
        }
        order.put("status", 1);
        order.put("refuseReason", req.str("status"));
        order.remove("resolverId");
        order.remove("resolver");
        return PropertyServer.ok("拒单成功");
    }

    /** The order infoId of kind infoType (0 repair, 1 complaint), or null. */
    private static JSONObject order(PropertyServer server, Req req) {
        JSONObject order = server.find("suggestions", "suggestId", req.num("infoId"));
        return order != null && order.optInt("repairType") == req.num("infoType") ? order : null;
    }

    private static String statusContent(int status) {
        return status >= 1 && status < STATUS.length ? STATUS[status] : "";
    }

    private static String regionTitle(PropertyServer server, int regionId) {
        JSONObject region = server.find("regions", "regionId", regionId);
        return region == null ? "" : region.optString("regionTitle");
    }
}
