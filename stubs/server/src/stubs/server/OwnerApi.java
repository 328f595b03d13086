// Part of the property server stand-in: owners, their bills and lists, property fees and their payment.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * owner/inquire, owner/show, owner/bill (UserCenterModel, UserCenterDetailModel, UserCenterListModel),
 * property/show, property/info and wei/alipay/pay (PayListModel, PayDetailModel). A fee's price is
 * its unit price times the owner's fee area times its months. wei/alipay/pay with payInfoType 3
 * (card) or 4 (cash) records a payment made at the desk; 1 (Alipay) and 2 (WeChat) stand for the
 * online billing service, which is not rebuilt: it always answers that the fee is unpaid.
 */
public class OwnerApi {

    static final int PAY_ALIPAY = 1;
    static final int PAY_WECHAT = 2;
    static final int PAY_CARD = 3;
    static final int PAY_CASH = 4;

    static void register(PropertyServer server) {
        server.register("owner/inquire", req -> inquire(server, req));
        server.register("owner/show", req -> show(server, req));
        server.register("owner/bill", req -> bill(server, req));
        server.register("property/show", req -> feeList(server, req));
        server.register("property/info", req -> feeInfo(server, req));
        server.register("wei/alipay/pay", req -> pay(server, req));
    }

    /** infoType 1 by name (part of it), 2 by mobile, 3 by ID card, 4 by building, unit and door. */
    private static JSONObject inquire(PropertyServer server, Req req) throws Exception {
        int type = req.num("infoType");
        String key;
        if (type == 1) {
            key = "ownerList";
        } else if (type == 2) {
            key = "ownerListMobile";
        } else if (type == 3) {
            key = "ownerListIDCard";
        } else if (type == 4) {
            key = "ownerListHouse";
        } else {
            return PropertyServer.error(2, "查询类型错误");
        }
        JSONArray list = new JSONArray();
        JSONArray owners = server.list("owners");
        for (int i = 0; i < owners.length(); i++) {
            JSONObject owner = owners.getJSONObject(i);
            boolean match;
            if (type == 1) {
                match = !req.str("userName").isEmpty() && owner.optString("userName").contains(req.str("userName"));
            } else if (type == 2) {
                match = owner.optString("mobile").equals(req.str("mobile"));
            } else if (type == 3) {
                match = owner.optString("idcard").equalsIgnoreCase(req.str("IDCard"));
            } else {
                match = owner.optString("buildingInfo").equals(req.str("buildingNum"))
                        && owner.optString("locationNum").equals(req.str("locationNum"))
                        && owner.optString("houseNum").equals(req.str("houseNum"));
            }
            if (match) {
                list.put(new JSONObject()
                        .put("ownId", owner.optInt("ownId"))
                        .put("userName", owner.optString("userName"))
                        .put("mobile", owner.optString("mobile"))
                        .put("idcard", owner.optString("idcard"))
                        .put("buildingInfo", house(owner))
                        .put("avatar", owner.optString("avatar")));
            }
        }
        return PropertyServer.ok().put(key, list);
    }

    private static JSONObject show(PropertyServer server, Req req) throws Exception {
        JSONObject owner = server.find("owners", "ownId", req.num("ownerId"));
        if (owner == null) {
            return PropertyServer.error(2, "业主不存在");
        }
        JSONObject info = new JSONObject()
                .put("ownId", owner.optInt("ownId"))
                .put("avatar", owner.optString("avatar"))
                .put("userName", owner.optString("userName"))
                .put("mobile", owner.optString("mobile"))
                .put("sex", owner.optString("sex"))
                .put("idcard", owner.optString("idcard"))
                .put("buildingInfo", owner.optString("buildingInfo"))
                .put("locationNum", owner.optString("locationNum"))
                .put("houseNum", owner.optString("houseNum"))
                .put("houseType", owner.optString("houseType"))
                .put("buildingArea", owner.optDouble("buildingArea"))
                .put("area", owner.optDouble("area"));
        return PropertyServer.ok().put("ownerInfo", info);
    }

    /** infoType 1 the owner's fees, 2 the owner's complaints, 3 the owner's repair orders. */
    private static JSONObject bill(PropertyServer server, Req req) throws Exception {
        JSONObject owner = server.find("owners", "ownId", req.num("ownerId"));
        if (owner == null) {
            return PropertyServer.error(2, "业主不存在");
        }
        int type = req.num("infoType");
        if (type == 1) {
            JSONArray list = new JSONArray();
            JSONArray fees = server.list("propertyPays");
            for (int i = 0; i < fees.length(); i++) {
                JSONObject fee = fees.getJSONObject(i);
                if (fee.optInt("ownerId") == owner.optInt("ownId")) {
                    list.put(new JSONObject()
                            .put("billId", fee.optInt("propertyPayId"))
                            .put("payTimeStr", fee.optString("payMsg"))
                            .put("price", price(fee, owner))
                            .put("status", fee.optInt("status")));
                }
            }
            return PropertyServer.ok().put("billList", list);
        }
        if (type != 2 && type != 3) {
            return PropertyServer.error(2, "查询类型错误");
        }
        // repairType 0 is a repair order, 1 a complaint; an owner's are those reported from the
        // owner's mobile.
        int repairType = type == 3 ? 0 : 1;
        JSONArray list = new JSONArray();
        JSONArray suggestions = server.list("suggestions");
        for (int i = 0; i < suggestions.length(); i++) {
            JSONObject item = suggestions.getJSONObject(i);
            if (item.optString("mobile").equals(owner.optString("mobile")) && item.optInt("repairType") == repairType) {
                list.put(new JSONObject()
                        .put("ownerSuggestionId", item.optInt("suggestId"))
                        .put("ownerSuggestionType", item.optString("suggestTitle"))
                        .put("ownerSuggestionContent", item.optString("suggestContent"))
                        .put("createTimeStr", item.optString("createTimeStr"))
                        .put("status", item.optInt("status")));
            }
        }
        return PropertyServer.ok().put(type == 3 ? "ownerSuggestions" : "ownerSuggestionList", list);
    }

    /** infoType 1 by owner name (part of it), 2 by mobile, 3 by ID card: the fees of those owners. */
    private static JSONObject feeList(PropertyServer server, Req req) throws Exception {
        int type = req.num("infoType");
        if (type < 1 || type > 3) {
            return PropertyServer.error(2, "查询类型错误");
        }
        JSONArray list = new JSONArray();
        JSONArray fees = server.list("propertyPays");
        for (int i = 0; i < fees.length(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            JSONObject owner = server.find("owners", "ownId", fee.optInt("ownerId"));
            if (owner == null) {
                continue;
            }
            boolean match;
            if (type == 1) {
                match = !req.str("realName").isEmpty() && owner.optString("userName").contains(req.str("realName"));
            } else if (type == 2) {
                match = owner.optString("mobile").equals(req.str("mobile"));
            } else {
                match = owner.optString("idcard").equalsIgnoreCase(req.str("IDCard"));
            }
            if (match) {
                list.put(new JSONObject()
                        .put("propertyPayId", fee.optInt("propertyPayId"))
                        .put("strueName", owner.optString("userName"))
                        .put("houseNum", house(owner))
                        .put("price", price(fee, owner))
                        .put("payMsg", fee.optString("payMsg"))
                        .put("status", fee.optInt("status")));
            }
        }
        return PropertyServer.ok().put("propertyPayList", list);
    }

    private static JSONObject feeInfo(PropertyServer server, Req req) throws Exception {
        JSONObject fee = server.find("propertyPays", "propertyPayId", req.num("propertyPayId"));
        JSONObject owner = fee == null ? null : server.find("owners", "ownId", fee.optInt("ownerId"));
        if (owner == null) {
            return PropertyServer.error(2, "缴费单不存在");
        }
        JSONObject info = new JSONObject()
                .put("avatar", owner.optString("avatar"))
                .put("realName", owner.optString("userName"))
                .put("mobile", owner.optString("mobile"))
                .put("address", regionTitle(server, owner.optInt("regionId")) + house(owner))
                .put("yearStr", fee.optString("yearStr"))
                .put("monthCount", fee.optInt("monthCount"))
                .put("perMonth", money(fee.optDouble("utilPrice") * owner.optDouble("area")).toPlainString())
                .put("utilPrice", fee.optDouble("utilPrice"))
                .put("price", price(fee, owner));
        return PropertyServer.ok().put("propertyPayInfo", info);
    }

    /**
     * Card and cash payments are recorded at once and mark the fee paid. Alipay and WeChat carry
     * the payer's scanned code to the billing service, which answers unpaid.
     */
    private static JSONObject pay(PropertyServer server, Req req) throws Exception {
        JSONObject fee = server.find("propertyPays", "propertyPayId", req.num("propertyPayId"));
        JSONObject owner = fee == null ? null : server.find("owners", "ownId", fee.optInt("ownerId"));
        if (owner == null) {
            return PropertyServer.error(2, "缴费单不存在");
        }
        if (fee.optInt("status") != 0) {
            return PropertyServer.error(3, "该缴费单已缴费");
        }
        int type = req.num("payInfoType");
        if (type == PAY_CARD || type == PAY_CASH) {
            fee.put("status", 1);
            fee.put("payInfoType", type);
            fee.put("payTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            return PropertyServer.ok("缴费成功");
        }
        if (type == PAY_ALIPAY || type == PAY_WECHAT) {
            if (req.str("authCode").isEmpty()) {
                return PropertyServer.error(4, "付款码为空");
            }
            // The billing service is not rebuilt: it never reports the payment as made.
            return PropertyServer.error(5, "支付未完成，待付" + price(fee, owner) + "元");
        }
        return PropertyServer.error(4, "支付方式错误");
    }

    /** 3栋2单元501室 */
    private static String house(JSONObject owner) {
        return owner.optString("buildingInfo") + "栋" + owner.optString("locationNum") + "单元"
                + owner.optString("houseNum") + "室";
    }

    private static double price(JSONObject fee, JSONObject owner) {
        return money(fee.optDouble("utilPrice") * owner.optDouble("area") * fee.optInt("monthCount")).doubleValue();
    }

    private static BigDecimal money(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
    }

    private static String regionTitle(PropertyServer server, int regionId) {
        JSONObject region = server.find("regions", "regionId", regionId);
        return region == null ? "" : region.optString("regionTitle");
    }
}
