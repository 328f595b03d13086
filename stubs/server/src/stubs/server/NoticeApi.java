// Part of the property server stand-in: notices (通知公告) and the user's messages (我的消息).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * announce/show and announce/info (NoticeListModel), message/show (MessageListModel).
 * A notice's page (contentUrlStr) is an HTML file made from its title, time and content, kept
 * with the server's files the first time the notice is listed.
 */
public class NoticeApi {

    static void register(PropertyServer server) {
        Map<Integer, String> pages = new HashMap<>();
        server.register("announce/show", req -> announces(server, req, pages));
        server.register("announce/info", req -> read(server, req));
        server.register("message/show", req -> messages(server, req));
    }

    /** The notices, newest first, one page of pageSize from currPage (1 = first). */
    private static JSONObject announces(PropertyServer server, Req req, Map<Integer, String> pages) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject item : page(sorted(server.list("announces"), null, "createTimeStr"), req)) {
            int id = item.optInt("announceId");
            String path = pages.get(id);
            if (path == null) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + item.optString("announceTitle")
                        + "</title></head><body><h3>" + item.optString("announceTitle") + "</h3><p>"
                        + item.optString("createTimeStr") + "</p><p>" + item.optString("announceContent")
                        + "</p></body></html>";
                path = server.storeFile(new Req.FilePart("content", "announce" + id + ".html",
                        "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)));
                pages.put(id, path);
            }
            list.put(new JSONObject()
                    .put("announceId", id)
                    .put("announceTitle", item.optString("announceTitle"))
                    .put("createTimeStr", item.optString("createTimeStr"))
                    .put("announceContent", item.optString("announceContent"))
                    .put("read", item.optBoolean("read"))
                    .put("contentUrlStr", req.absoluteUrl(path)));
        }
        return PropertyServer.ok().put("announces", list);
    }

    /** Marks the notice read. */
    private static JSONObject read(PropertyServer server, Req req) throws Exception {
        JSONObject item = server.find("announces", "announceId", req.num("announceId"));
        if (item == null) {
            return PropertyServer.error(2, "公告不存在");
        }
        item.put("read", true);
        return PropertyServer.ok();
    }

    /** The logged-in user's messages, newest first, one page of pageSize from currPage. */
    private static JSONObject messages(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        for (JSONObject item : page(sorted(server.list("messages"), user.optInt("userId"), "dateLineStr"), req)) {
            list.put(new JSONObject()
                    .put("communityMessageId", item.optInt("communityMessageId"))
                    .put("messageTitle", item.optString("messageTitle"))
                    .put("messageContent", item.optString("messageContent"))
                    .put("dateLineStr", item.optString("dateLineStr"))
                    .put("type", item.optInt("type"))
                    .put("status", item.optInt("status"))
                    .put("remark", item.optString("remark")));
        }
        return PropertyServer.ok().put("communityMessageList", list);
    }

    /** The records (of userId, when given), newest first by timeKey. */
    private static List<JSONObject> sorted(JSONArray array, Integer userId, String timeKey) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && (userId == null || item.optInt("userId") == userId)) {
                out.add(item);
            }
        }
        out.sort((a, b) -> b.optString(timeKey).compareTo(a.optString(timeKey)));
        return out;
    }

    private static List<JSONObject> page(List<JSONObject> all, Req req) {
        int size = req.num("pageSize", 10);
        int from = (Math.max(req.num("currPage", 1), 1) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }
}
