// Part of the property server stand-in: contracts (合同管理).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

/** contract/show (AgreementListModel). */
public class ContractApi {

    static void register(PropertyServer server) {
        server.register("contract/show", req -> contracts(server, req));
    }

    /** The contracts of regionId with contractType (1 租约, 2 应付未付). */
    private static JSONObject contracts(PropertyServer server, Req req) throws Exception {
        if (server.find("regions", "regionId", req.num("regionId")) == null) {
            return PropertyServer.error(2, "小区不存在");
        }
        JSONArray list = new JSONArray();
        JSONArray contracts = server.list("contracts");
        for (int i = 0; i < contracts.length(); i++) {
            JSONObject item = contracts.getJSONObject(i);
            if (item.optInt("regionId") == req.num("regionId") && item.optInt("contractType") == req.num("contractType")) {
                list.put(new JSONObject()
                        .put("contractId", item.optInt("contractId"))
                        .put("contractTitle", item.optString("contractTitle"))
                        .put("partyAName", item.optString("partyAName"))
                        .put("partyBName", item.optString("partyBName"))
                        .put("contractStatus", item.optInt("contractStatus"))
                        .put("contractRent", item.optInt("contractRent"))
                        .put("checkTimeStr", item.optString("checkTimeStr"))
                        .put("effectiveTimeStr", item.optString("effectiveTimeStr"))
                        .put("expireTimeStr", item.optString("expireTimeStr")));
            }
        }
        return PropertyServer.ok().put("contractManagementList", list);
    }
}
