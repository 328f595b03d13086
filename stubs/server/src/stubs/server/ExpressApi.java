// Part of the property server stand-in: large parcels (大件快递) kept for owners, and their photos.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * express/collection, upload, message, receive (ExpressReceiverModel, ExpressTakeModel). A parcel
 * is a record of "expresses" found by its expressCode; status 0 waits for its owner, 1 is taken.
 */
public class ExpressApi {

    static void register(PropertyServer server) {
        server.register("express/collection", req -> collect(server, req));
        server.register("express/upload", req -> upload(server, req));
        server.register("express/message", req -> message(server, req));
        server.register("express/receive", req -> receive(server, req));
    }

    /** Registers a parcel received for an owner. */
    private static JSONObject collect(PropertyServer server, Req req) throws Exception {
        String code = req.str("expressCode").trim();
        if (code.isEmpty() || req.str("revicerName").trim().isEmpty() || req.str("revicerMobile").trim().isEmpty()) {
            return PropertyServer.error(2, "请填写运单号码和收件人信息");
        }
        if (waiting(server, code) != null) {
            return PropertyServer.error(3, "该运单号已登记，尚未取件");
        }
        server.list("expresses").put(new JSONObject()
                .put("expressId", server.nextId("expresses", "expressId"))
                .put("expressCode", code)
                .put("receiveName", req.str("revicerName"))
                .put("receiveMobile", req.str("revicerMobile"))
                .put("resolveName", req.str("resolverName"))
                .put("resolveMobile", req.str("resolverMobile"))
                .put("remark", req.str("remark"))
                .put("status", 0)
                .put("createTimeStr", now())
                .put("pics", new JSONArray()));
        return PropertyServer.ok("登记成功");
    }

    /** Photo number "number" of the waiting parcel expressCode. */
    private static JSONObject upload(PropertyServer server, Req req) throws Exception {
        JSONObject parcel = waiting(server, req.str("expressCode").trim());
        if (parcel == null) {
            return PropertyServer.error(2, "快递不存在");
        }
        Req.FilePart image = req.file("image");
        if (image == null || image.bytes.length == 0) {
            return PropertyServer.error(2, "请选择图片");
        }
        JSONArray pics = parcel.optJSONArray("pics");
        if (pics == null) {
            pics = new JSONArray();
            parcel.put("pics", pics);
        }
        pics.put(req.absoluteUrl(server.storeFile(image)));
        return PropertyServer.ok("上传成功");
    }

    /** The waiting parcel expressCode; refused when unknown or already taken. */
    private static JSONObject message(PropertyServer server, Req req) throws Exception {
        String code = req.str("expressCode").trim();
        JSONObject parcel = waiting(server, code);
        if (parcel == null) {
            return refusal(server, code);
        }
        JSONArray picMap = new JSONArray();
        JSONArray pics = parcel.optJSONArray("pics");
        for (int i = 0; pics != null && i < pics.length(); i++) {
            picMap.put(new JSONObject().put("url", pics.getString(i)));
        }
        JSONObject out = new JSONObject()
                .put("receiveName", parcel.optString("receiveName"))
                .put("receiveMobile", parcel.optString("receiveMobile"))
                .put("resolveName", parcel.optString("resolveName"))
                .put("resolveMobile", parcel.optString("resolveMobile"))
                .put("remark", parcel.optString("remark"))
                .put("picMap", picMap);
        return PropertyServer.ok().put("bigExpress", out);
    }

    /** The owner takes the waiting parcel expressCode. */
    private static JSONObject receive(PropertyServer server, Req req) throws Exception {
        String code = req.str("expressCode").trim();
        JSONObject parcel = waiting(server, code);
        if (parcel == null) {
            return refusal(server, code);
        }
        parcel.put("status", 1);
        parcel.put("takeTimeStr", now());
        return PropertyServer.ok("取件成功");
    }

    private static JSONObject refusal(PropertyServer server, String code) {
        JSONArray all = server.list("expresses");
        for (int i = 0; i < all.length(); i++) {
            if (code.equals(all.optJSONObject(i).optString("expressCode"))) {
                return PropertyServer.error(3, "该快递已被领取");
            }
        }
        return PropertyServer.error(2, "快递不存在");
    }

    /** The parcel expressCode that is not taken yet, or null. */
    private static JSONObject waiting(PropertyServer server, String code) {
        JSONArray all = server.list("expresses");
        for (int i = 0; i < all.length(); i++) {
            JSONObject parcel = all.optJSONObject(i);
            if (code.equals(parcel.optString("expressCode")) && parcel.optInt("status") == 0) {
                return parcel;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
