// Part of the property server stand-in: the account drawer (name, password, phone, head image).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Random;

/**
 * user/modifyAccount, user/modifyPwd, user/send, user/modify and user/uploadImg (SetAccountModel,
 * SetPwdModel, SetPhoneModel, CutHeadImgModel). They change the user who logged in last. No SMS
 * gateway exists here: user/send keeps the code under "verifyCodes" and prints it on stdout.
 */
public class AccountApi {

    private static final Random RANDOM = new Random();

    static void register(PropertyServer server) {
        server.register("user/modifyAccount", req -> modifyAccount(server, req));
        server.register("user/modifyPwd", req -> modifyPwd(server, req));
        server.register("user/send", req -> send(server, req));
        server.register("user/modify", req -> modifyPhone(server, req));
        server.register("user/uploadImg", req -> uploadImg(server, req));
    }

    private static JSONObject modifyAccount(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        String account = req.str("account").trim();
        if (account.isEmpty()) {
            return PropertyServer.error(2, "请输入账号");
        }
        JSONArray users = server.list("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject other = users.getJSONObject(i);
            if (other != user && other.optString("userName").equals(account)) {
                return PropertyServer.error(3, "账号已存在");
            }
        }
        user.put("userName", account);
        return PropertyServer.ok("修改成功");
    }

    private static JSONObject modifyPwd(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        if (req.str("passWord").isEmpty()) {
            return PropertyServer.error(2, "请输入新的密码");
        }
        user.put("passWord", req.str("passWord"));
        return PropertyServer.ok("修改成功");
    }

    /** Makes a six-digit code for the mobile, keeps it (one per mobile) and logs it. */
    private static JSONObject send(PropertyServer server, Req req) throws Exception {
        String mobile = req.str("mobile");
        if (!mobile.matches("1\\d{10}")) {
            return PropertyServer.error(2, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject record = findCode(server, mobile);
        if (record == null) {
            record = new JSONObject().put("mobile", mobile);
            server.list("verifyCodes").put(record);
        }
        record.put("code", code);
        System.out.println("[短信] 发送到 " + mobile + " 的验证码：" + code);
        return PropertyServer.ok("发送成功").put("verifyCode", code);
    }

    private static JSONObject modifyPhone(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        String mobile = req.str("mobile");
        JSONObject record = findCode(server, mobile);
        if (record == null || !record.optString("code").equals(req.str("code"))) {
            return PropertyServer.error(2, "验证码错误");
        }
        JSONArray codes = server.list("verifyCodes");
        for (int i = 0; i < codes.length(); i++) {
            if (codes.getJSONObject(i) == record) {
                codes.remove(i);
                break;
            }
        }
        user.put("mobile", mobile);
        return PropertyServer.ok("修改成功");
    }

    /** Keeps the uploaded head image and answers its address, which the user's avatar becomes. */
    private static JSONObject uploadImg(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        Req.FilePart part = req.file("headImg");
        if (part == null || part.bytes.length == 0) {
            return PropertyServer.error(2, "请选择头像");
        }
        String url = req.absoluteUrl(server.storeFile(part));
        user.put("avatar", url);
        return PropertyServer.ok("上传成功").put("headImgUrl", url);
    }

    private static JSONObject findCode(PropertyServer server, String mobile) {
        JSONArray codes = server.list("verifyCodes");
        for (int i = 0; i < codes.length(); i++) {
            JSONObject item = codes.optJSONObject(i);
            if (item != null && item.optString("mobile").equals(mobile)) {
                return item;
            }
        }
        return null;
    }
}
