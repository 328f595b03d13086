// Part of the property server stand-in: the warehouse (goods types, goods, store rooms, stock in and out).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * warehouse/show, detail, history, material, add, ware, good, depot and in (GoodsMainModel,
 * GoodsListModel, GoodsDetailModel, GoodsHistoryListModel, AddGoodsModel, AddHouseModel,
 * HouseInModel). Data: "warehouseMaterials" (goods types), "warehouseGoods" (goods of a region),
 * "wareHouses" (store rooms of a region) and "warehouseHistories" (every stock in, goodStatus 0,
 * and out, goodStatus 1). The stock of a goods in a store room is computed from the histories.
 */
public class WarehouseApi {

    static void register(PropertyServer server) {
        server.register("warehouse/show", req -> show(server));
        server.register("warehouse/detail", req -> req.num("infoType") == 1 ? search(server, req) : detail(server, req));
        server.register("warehouse/history", req -> history(server, req));
        server.register("warehouse/material", req -> materials(server));
        server.register("warehouse/add", req -> addGoods(server, req));
        server.register("warehouse/ware", req -> addHouse(server, req));
        server.register("warehouse/good", req -> goods(server, req));
        server.register("warehouse/depot", req -> houses(server, req));
        server.register("warehouse/in", req -> inOut(server, req));
    }

    /** Today's stock in (wareCount) and out (outCount): the amounts recorded since midnight. */
    private static JSONObject show(PropertyServer server) throws Exception {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int in = 0;
        int out = 0;
        JSONArray histories = server.list("warehouseHistories");
        for (int i = 0; i < histories.length(); i++) {
            JSONObject history = histories.getJSONObject(i);
            if (history.optLong("timestamp") >= midnight.getTimeInMillis()) {
                if (history.optInt("goodStatus") == 0) {
                    in += history.optInt("amount");
                } else {
                    out += history.optInt("amount");
                }
            }
        }
        return PropertyServer.ok().put("wareCount", in).put("outCount", out);
    }

    /** Goods of a region whose name contains goodsName (all when empty), with their whole stock. */
    private static JSONObject search(PropertyServer server, Req req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray goods = server.list("warehouseGoods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (item.optInt("villageId") == req.num("villageId")
                    && item.optString("goodsName").contains(req.str("goodsName").trim())) {
                list.put(new JSONObject()
                        .put("itemId", item.optInt("goodsId"))
                        .put("itemName", item.optString("goodsName"))
                        .put("itemNumber", item.optString("goodsNumber"))
                        .put("itemRule", item.optString("specification"))
                        .put("itemAmount", stock(server, item.optInt("goodsId"), 0)));
            }
        }
        return PropertyServer.ok().put("itemInquires", list);
    }

    /** One goods with its stock in each store room it has been stocked in. */
    private static JSONObject detail(PropertyServer server, Req req) throws Exception {
        JSONObject item = server.find("warehouseGoods", "goodsId", req.num("goodsId"));
        if (item == null) {
            return PropertyServer.error(2, "物品不存在");
        }
        JSONArray rooms = new JSONArray();
        JSONArray houses = server.list("wareHouses");
        for (int i = 0; i < houses.length(); i++) {
            JSONObject house = houses.getJSONObject(i);
            if (stocked(server, item.optInt("goodsId"), house.optInt("wareHouseId"))) {
                rooms.put(new JSONObject()
                        .put("wareRomeName", house.optString("wareHouseName"))
                        .put("wareRomeAmount", stock(server, item.optInt("goodsId"), house.optInt("wareHouseId"))));
            }
        }
        JSONObject relation = new JSONObject()
                .put("goodsRelationName", item.optString("goodsName"))
                .put("goodsRelationNumber", item.optString("goodsNumber"))
                .put("goodSpecification", item.optString("specification"))
                .put("goodsRelationPic", item.optString("pic"))
                .put("wareRoomList", rooms);
        return PropertyServer.ok().put("goodsDetailRelations", new JSONArray().put(relation));
    }

    /** Stock in and out of the goods of a region, newest first. */
    private static JSONObject history(PropertyServer server, Req req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray histories = server.list("warehouseHistories");
        for (int i = histories.length() - 1; i >= 0; i--) {
            JSONObject history = histories.getJSONObject(i);
            JSONObject item = server.find("warehouseGoods", "goodsId", history.optInt("goodsId"));
            JSONObject house = server.find("wareHouses", "wareHouseId", history.optInt("wareHouseId"));
            if (item == null || item.optInt("villageId") != req.num("villageId")) {
                continue;
            }
            list.put(new JSONObject()
                    .put("id", history.optInt("historyId"))
                    .put("goodsName", item.optString("goodsName"))
                    .put("goodsSerialNumber", item.optString("goodsNumber"))
                    .put("goodSpecification", item.optString("specification"))
                    .put("goodsNumber", history.optInt("amount"))
                    .put("warehouseName", house == null ? "" : house.optString("wareHouseName"))
                    .put("goodStatus", history.optInt("goodStatus"))
                    .put("timestamp", history.optLong("timestamp"))
                    .put("goodsPic", item.optString("pic"))
                    .put("goodsManager", history.optString("manager"))
                    .put("remark", history.optString("remark")));
        }
        return PropertyServer.ok().put("goodsHistories", list);
    }

    private static JSONObject materials(PropertyServer server) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray materials = server.list("warehouseMaterials");
        for (int i = 0; i < materials.length(); i++) {
            JSONObject material = materials.getJSONObject(i);
            list.put(new JSONObject()
                    .put("materialId", material.optInt("materialId"))
                    .put("materialName", material.optString("materialName")));
        }
        return PropertyServer.ok().put("materials", list);
    }

    /** A new goods of a goods type in a region, with its picture; its number is made here. */
    private static JSONObject addGoods(PropertyServer server, Req req) throws Exception {
        JSONObject material = server.find("warehouseMaterials", "materialId", req.num("materialId"));
        if (material == null) {
            return PropertyServer.error(2, "请选择物品");
        }
        if (req.str("specification").trim().isEmpty()) {
            return PropertyServer.error(3, "请输入规格型号");
        }
        Req.FilePart img = req.file("goodImg");
        if (img == null) {
            return PropertyServer.error(4, "请上传物品图片");
        }
        int id = server.nextId("warehouseGoods", "goodsId");
        server.list("warehouseGoods").put(new JSONObject()
                .put("goodsId", id)
                .put("materialId", material.optInt("materialId"))
                .put("goodsName", req.str("goodsName").isEmpty() ? material.optString("materialName") : req.str("goodsName"))
                .put("goodsNumber", String.format("WP%04d", id))
                .put("specification", req.str("specification").trim())
                .put("villageId", req.num("villageId"))
                .put("pic", req.absoluteUrl(server.storeFile(img))));
        return PropertyServer.ok("添加成功");
    }

    /** A new store room of a region, with its picture. */
    private static JSONObject addHouse(PropertyServer server, Req req) throws Exception {
        if (req.str("wareName").trim().isEmpty()) {
            return PropertyServer.error(2, "请输入仓库名称");
        }
        if (server.find("regions", "regionId", req.num("villageId")) == null) {
            return PropertyServer.error(3, "请选择所属小区");
        }
        Req.FilePart img = req.file("wareImg");
        if (img == null) {
            return PropertyServer.error(4, "请上传仓库图片");
        }
        server.list("wareHouses").put(new JSONObject()
                .put("wareHouseId", server.nextId("wareHouses", "wareHouseId"))
                .put("wareHouseName", req.str("wareName").trim())
                .put("villageId", req.num("villageId"))
                .put("address", req.str("address"))
                .put("area", req.str("area"))
                .put("pic", req.absoluteUrl(server.storeFile(img))));
        return PropertyServer.ok("添加成功");
    }

    /** The goods of a region to pick from: goodsNum is the goods number. */
    private static JSONObject goods(PropertyServer server, Req req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray goods = server.list("warehouseGoods");
        for (int i = 0; i < goods.length(); i++) {
            JSONObject item = goods.getJSONObject(i);
            if (item.optInt("villageId") == req.num("villageId")) {
                list.put(new JSONObject()
                        .put("goodId", item.optInt("goodsId"))
                        .put("goodsName", item.optString("goodsName"))
                        .put("goodsNum", item.optString("goodsNumber"))
                        .put("specification", item.optString("specification"))
                        .put("pic", item.optString("pic")));
            }
        }
        return PropertyServer.ok().put("goodsInfoList", list);
    }

    private static JSONObject houses(PropertyServer server, Req req) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray houses = server.list("wareHouses");
        for (int i = 0; i < houses.length(); i++) {
            JSONObject house = houses.getJSONObject(i);
            if (house.optInt("villageId") == req.num("villageId")) {
                list.put(new JSONObject()
                        .put("wareHouseId", house.optInt("wareHouseId"))
                        .put("wareHouseName", house.optString("wareHouseName")));
            }
        }
        return PropertyServer.ok().put("wareHouseInfoList", list);
    }

    /** infoType 1 stocks in (with price), 0 takes out (with carrier); out is refused beyond the stock. */
    private static JSONObject inOut(PropertyServer server, Req req) throws Exception {
        boolean in = req.num("infoType") == 1;
        JSONObject item = server.find("warehouseGoods", "goodsId", req.num("goodsId"));
        if (item == null) {
            return PropertyServer.error(2, "请选择物品");
        }
        JSONObject house = server.find("wareHouses", "wareHouseId", req.num("wareHouseId"));
        if (house == null) {
            return PropertyServer.error(3, "请选择仓库");
        }
        int amount = req.num("amount");
        if (amount <= 0) {
            return PropertyServer.error(4, in ? "入库数量必须大于0" : "出库数量必须大于0");
        }
        if (!in) {
            int stock = stock(server, item.optInt("goodsId"), house.optInt("wareHouseId"));
            if (amount > stock) {
                return PropertyServer.error(5, "库存不足，" + house.optString("wareHouseName") + "现有"
                        + item.optString("goodsName") + stock + "件");
            }
        }
        server.list("warehouseHistories").put(new JSONObject()
                .put("historyId", server.nextId("warehouseHistories", "historyId"))
                .put("goodsId", item.optInt("goodsId"))
                .put("wareHouseId", house.optInt("wareHouseId"))
                .put("goodStatus", in ? 0 : 1)
                .put("amount", amount)
                .put("timestamp", System.currentTimeMillis())
                .put("manager", req.str("manager"))
                .put("remark", req.str("remark"))
                .put("price", req.str("price"))
                .put("carrier", req.str("carrier")));
        return PropertyServer.ok(in ? "入库成功" : "出库成功");
    }

    /** Stock in minus stock out of a goods, in one store room or (wareHouseId 0) in all of them. */
    private static int stock(PropertyServer server, int goodsId, int wareHouseId) {
        int stock = 0;
        JSONArray histories = server.list("warehouseHistories");
        for (int i = 0; i < histories.length(); i++) {
            JSONObject history = histories.optJSONObject(i);
            if (history.optInt("goodsId") == goodsId
                    && (wareHouseId == 0 || history.optInt("wareHouseId") == wareHouseId)) {
                stock += history.optInt("goodStatus") == 0 ? history.optInt("amount") : -history.optInt("amount");
            }
        }
        return stock;
    }

    private static boolean stocked(PropertyServer server, int goodsId, int wareHouseId) {
        JSONArray histories = server.list("warehouseHistories");
        for (int i = 0; i < histories.length(); i++) {
            JSONObject history = histories.optJSONObject(i);
            if (history.optInt("goodsId") == goodsId && history.optInt("wareHouseId") == wareHouseId) {
                return true;
            }
        }
        return false;
    }
}
