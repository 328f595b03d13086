// Part of the property server stand-in: the region list shared by several screens.
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * suggestion/region (MainModel, RepairPublishModel, HouseInModel, GoodsMainModel, AddHouseModel,
 * AddGoodsModel, ResourceMainModel): every region as regionId and regionTitle.
 */
public class RegionApi {

    static void register(PropertyServer server) {
        server.register("suggestion/region", req -> regions(server));
    }

    private static JSONObject regions(PropertyServer server) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray regions = server.list("regions");
        for (int i = 0; i < regions.length(); i++) {
            JSONObject region = regions.getJSONObject(i);
            list.put(new JSONObject()
                    .put("regionId", region.optInt("regionId"))
                    .put("regionTitle", region.optString("regionTitle")));
        }
        return PropertyServer.ok().put("regionInfoList", list);
    }
}
