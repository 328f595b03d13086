// Part of the property server stand-in: approvals (流程审批).
package stubs.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * approval/type, approval/reimbursement, approval/member, approval/commit, approval/sponsor,
 * approval/pending, approval/info and approval/attitude (OALeaveModel, OAOutModel,
 * OABusinessModel, IOAByeModel, OACardModel, OAExpenseModel, OADoOrderListModel,
 * OADoOrderDetailModel).
 * <p>
 * An application (data key "approvals") names its applicant (applicantId, the user who was logged
 * in) and its approvers (approverIds, user ids). Each approver decides once (history); a refusal
 * ends it (status 3), and it has passed (status 2) once every approver agreed; with some but not
 * all agreeing it is 审批中 (status 1), with none yet 未审批 (status 0). An approver's pending
 * list holds the applications still open that they have not decided.
 */
public class ApprovalApi {

    static final int LEAVE = 1;
    static final int BUSINESS = 2;
    static final int OUT = 3;
    static final int CARD = 4;
    static final int EXPENSE = 5;
    static final int BYE = 6;

    private static final String[] TYPE_NAMES = {"", "请假", "出差", "外勤", "补卡", "报销", "离职"};

    static void register(PropertyServer server) {
        server.register("approval/type", req -> types(server));
        server.register("approval/reimbursement", req -> reimbursements(server));
        server.register("approval/member", req -> members(server));
        server.register("approval/commit", req -> commit(server, req));
        server.register("approval/sponsor", req -> sponsor(server));
        server.register("approval/pending", req -> pending(server));
        server.register("approval/info", req -> info(server, req));
        server.register("approval/attitude", req -> attitude(server, req));
    }

    private static JSONObject types(PropertyServer server) throws Exception {
        return pairs(server, "approvalTypes", "approvalTypeId", "approvalTypeName", "approvalTypeList");
    }

    private static JSONObject reimbursements(PropertyServer server) throws Exception {
        return pairs(server, "reimbursementTypes", "reimbursementId", "reimbursementName", "reimbursementList");
    }

    /** The id and name of each record of a data list, answered under listName. */
    private static JSONObject pairs(PropertyServer server, String key, String idKey, String nameKey, String listName)
            throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        JSONArray types = server.list(key);
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.getJSONObject(i);
            list.put(new JSONObject().put(idKey, type.optInt(idKey)).put(nameKey, type.optString(nameKey)));
        }
        return PropertyServer.ok().put(listName, list);
    }

    /** Every department with its staff, who can be picked as approvers. */
    private static JSONObject members(PropertyServer server) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        JSONArray departments = server.list("departments");
        for (int i = 0; i < departments.length(); i++) {
            JSONObject department = departments.getJSONObject(i);
            JSONArray approvers = new JSONArray();
            JSONArray userIds = department.optJSONArray("userIds");
            for (int j = 0; userIds != null && j < userIds.length(); j++) {
                JSONObject user = server.find("users", "userId", userIds.getInt(j));
                if (user != null) {
                    approvers.put(new JSONObject().put("approvalId", user.optInt("userId"))
                            .put("approvalName", user.optString("trueName"))
                            .put("avatar", user.optString("avatar")));
                }
            }
            list.put(new JSONObject().put("departmentId", department.optInt("departmentId"))
                    .put("departmentName", department.optString("departmentName"))
                    .put("approvalList", approvers));
        }
        return PropertyServer.ok().put("departmentList", list);
    }

    /** A new application of commitType 1..6 with the fields its form sends. */
    private static JSONObject commit(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        int type = req.num("commitType");
        if (type < LEAVE || type > BYE) {
            return PropertyServer.error(2, "申请类型不正确");
        }
        JSONArray approverIds = new JSONArray();
        for (String id : req.str("approver").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            int approverId;
            try {
                approverId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                return PropertyServer.error(3, "审批人不存在");
            }
            if (server.find("users", "userId", approverId) == null) {
                return PropertyServer.error(3, "审批人不存在");
            }
            approverIds.put(approverId);
        }
        if (approverIds.length() == 0) {
            return PropertyServer.error(3, "请选择审批人");
        }
        if (req.str("applicant").trim().isEmpty() || req.str("leaveReason").trim().isEmpty()) {
            return PropertyServer.error(4, "请填写完整的申请信息");
        }
        JSONObject approval = new JSONObject()
                .put("approvalId", server.nextId("approvals", "approvalId"))
                .put("commitType", type)
                .put("applicantId", user.optInt("userId"))
                .put("applicant", req.str("applicant"))
                .put("leaveReason", req.str("leaveReason"))
                .put("approverIds", approverIds)
                .put("status", 0)
                .put("dateLine", format(System.currentTimeMillis()))
                .put("history", new JSONArray());
        JSONObject params = req.params();
        if (type == LEAVE || type == BUSINESS || type == OUT) {
            long start = params.optLong("startTime");
            long end = params.optLong("endTime");
            if (start <= 0 || end <= 0) {
                return PropertyServer.error(4, "请选择开始时间和结束时间");
            }
            if (end < start) {
                return PropertyServer.error(5, "结束时间不能早于开始时间");
            }
            approval.put("startTime", start).put("endTime", end).put("leaveDays", req.str("leaveDays"));
            if (type == LEAVE) {
                if (server.find("approvalTypes", "approvalTypeId", req.num("leaveType")) == null) {
                    return PropertyServer.error(6, "请假类型不存在");
                }
                approval.put("leaveType", req.num("leaveType"));
            } else {
                approval.put("destination", req.str("destination"));
            }
        } else if (type == CARD) {
            if (req.num("checkType") != 1 && req.num("checkType") != 2) {
                return PropertyServer.error(6, "补卡类型不正确");
            }
            approval.put("cardTime", params.optLong("cardTime")).put("checkType", req.num("checkType"));
        } else if (type == EXPENSE) {
            if (server.find("reimbursementTypes", "reimbursementId", req.num("reimbursementType")) == null) {
                return PropertyServer.error(6, "报销类型不存在");
            }
            if (req.dbl("reimbursementMoney") <= 0) {
                return PropertyServer.error(7, "报销金额不正确");
            }
            approval.put("reimbursementMoney", req.str("reimbursementMoney"))
                    .put("reimbursementType", req.num("reimbursementType"));
        } else {
            approval.put("leaveTime", params.optLong("leaveTime"));
        }
        server.list("approvals").put(approval);
        return PropertyServer.ok("提交成功");
    }

    /** The logged-in user's own applications, newest first, with their state. */
    private static JSONObject sponsor(PropertyServer server) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        JSONArray approvals = server.list("approvals");
        for (int i = approvals.length() - 1; i >= 0; i--) {
            JSONObject approval = approvals.getJSONObject(i);
            if (approval.optInt("applicantId") == user.optInt("userId")) {
                list.put(item(server, approval).put("approvalStatus", approval.optInt("status")));
            }
        }
        return PropertyServer.ok().put("ownerLaunchList", list);
    }

    /** The open applications that wait for the logged-in user's decision, newest first. */
    private static JSONObject pending(PropertyServer server) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONArray list = new JSONArray();
        JSONArray approvals = server.list("approvals");
        for (int i = approvals.length() - 1; i >= 0; i--) {
            JSONObject approval = approvals.getJSONObject(i);
            if (waitsFor(approval, user.optInt("userId"))) {
                list.put(item(server, approval));
            }
        }
        return PropertyServer.ok().put("ownerApprovalList", list);
    }

    private static boolean waitsFor(JSONObject approval, int userId) {
        int status = approval.optInt("status");
        return (status == 0 || status == 1) && contains(approval.optJSONArray("approverIds"), userId)
                && decision(approval, userId) == null;
    }

    /** One row of the two lists: the applicant, the kind of application and three lines on it. */
    private static JSONObject item(PropertyServer server, JSONObject approval) throws Exception {
        JSONObject applicant = server.find("users", "userId", approval.optInt("applicantId"));
        String[] desc = new String[3];
        switch (approval.optInt("commitType")) {
            case LEAVE:
                desc[0] = "请假类型：" + leaveTypeName(server, approval);
                desc[1] = "开始时间：" + format(approval.optLong("startTime"));
                desc[2] = "结束时间：" + format(approval.optLong("endTime"));
                break;
            case BUSINESS:
                desc[0] = "出差地点：" + approval.optString("destination");
                desc[1] = "开始时间：" + format(approval.optLong("startTime"));
                desc[2] = "结束时间：" + format(approval.optLong("endTime"));
                break;
            case OUT:
                desc[0] = "外勤地点：" + approval.optString("destination");
                desc[1] = "开始时间：" + format(approval.optLong("startTime"));
                desc[2] = "结束时间：" + format(approval.optLong("endTime"));
                break;
            case CARD:
                desc[0] = "补卡时间：" + day(approval.optLong("cardTime"));
                desc[1] = "补卡类型：" + checkTypeName(approval);
                desc[2] = "缺卡原因：" + approval.optString("leaveReason");
                break;
            case EXPENSE:
                desc[0] = "报销金额：" + approval.optString("reimbursementMoney") + "元";
                desc[1] = "报销类型：" + reimbursementName(server, approval);
                desc[2] = "报销明细：" + approval.optString("leaveReason");
                break;
            default:
                desc[0] = "离职时间：" + day(approval.optLong("leaveTime"));
                desc[1] = "离职原因：" + approval.optString("leaveReason");
                desc[2] = "";
                break;
        }
        return new JSONObject()
                .put("ownerApprovalId", approval.optInt("approvalId"))
                .put("avatar", applicant == null ? "" : applicant.optString("avatar"))
                .put("approvalTitle", approval.optString("applicant") + "的" + TYPE_NAMES[approval.optInt("commitType")] + "申请")
                .put("desc1", desc[0])
                .put("desc2", desc[1])
                .put("desc3", desc[2])
                .put("dateLineStr", approval.optString("dateLine"));
    }

    /** The application with its approvers and decisions, in the keys OADoOrderDetailModel reads. */
    private static JSONObject info(PropertyServer server, Req req) throws Exception {
        if (server.currentUser() == null) {
            return PropertyServer.tokenError();
        }
        JSONObject approval = server.find("approvals", "approvalId", req.num("approvalId"));
        if (approval == null) {
            return PropertyServer.error(2, "该申请不存在");
        }
        JSONObject applicant = server.find("users", "userId", approval.optInt("applicantId"));
        int type = approval.optInt("commitType");
        JSONObject personal = new JSONObject()
                .put("orderType", type)
                .put("approvalStatus", approval.optInt("status"))
                .put("avatar", applicant == null ? "" : applicant.optString("avatar"))
                .put("applicationName", approval.optString("applicant"))
                .put("desc1", approval.optString("dateLine"))
                .put("desc2", departmentName(server, approval.optInt("applicantId")))
                .put("leaverReason", approval.optString("leaveReason"));
        if (type == LEAVE || type == BUSINESS || type == OUT) {
            personal.put("desc3", type == LEAVE ? leaveTypeName(server, approval) : approval.optString("destination"))
                    .put("desc4", format(approval.optLong("startTime")))
                    .put("desc5", format(approval.optLong("endTime")))
                    .put("desc6", approval.optString("leaveDays"));
        } else if (type == CARD) {
            personal.put("desc3", day(approval.optLong("cardTime"))).put("desc4", checkTypeName(approval));
        } else if (type == EXPENSE) {
            personal.put("desc3", approval.optString("reimbursementMoney"))
                    .put("desc4", reimbursementName(server, approval));
        } else {
            personal.put("desc3", day(approval.optLong("leaveTime")));
        }

        JSONArray users = new JSONArray();
        JSONArray approverIds = approval.optJSONArray("approverIds");
        for (int i = 0; approverIds != null && i < approverIds.length(); i++) {
            JSONObject approver = server.find("users", "userId", approverIds.getInt(i));
            if (approver != null) {
                users.put(new JSONObject().put("avatar", approver.optString("avatar"))
                        .put("applicationName", approver.optString("trueName")));
            }
        }
        JSONArray history = new JSONArray();
        JSONArray decisions = approval.optJSONArray("history");
        for (int i = 0; decisions != null && i < decisions.length(); i++) {
            JSONObject decision = decisions.getJSONObject(i);
            JSONObject approver = server.find("users", "userId", decision.optInt("userId"));
            history.put(new JSONObject()
                    .put("avatar", approver == null ? "" : approver.optString("avatar"))
                    .put("approvalName", approver == null ? "" : approver.optString("trueName"))
                    .put("approvalContent", decision.optString("approvalContent"))
                    .put("approvalStatus", decision.optInt("approvalStatus"))
                    .put("resolveTimeStr", decision.optString("resolveTimeStr")));
        }
        return PropertyServer.ok().put("personalInfo", personal).put("userList", users)
                .put("approvalInfoIterator", history);
    }

    /** The logged-in approver agrees (attitudeType 0) or turns the application down (1). */
    private static JSONObject attitude(PropertyServer server, Req req) throws Exception {
        JSONObject user = server.currentUser();
        if (user == null) {
            return PropertyServer.tokenError();
        }
        JSONObject approval = server.find("approvals", "approvalId", req.num("approvalId"));
        if (approval == null) {
            return PropertyServer.error(2, "该申请不存在");
        }
        int userId = user.optInt("userId");
        if (!contains(approval.optJSONArray("approverIds"), userId)) {
            return PropertyServer.error(3, "您不是该申请的审批人");
        }
        if (!waitsFor(approval, userId)) {
            return PropertyServer.error(4, "该申请已处理");
        }
        int attitude = req.num("attitudeType", -1);
        if (attitude != 0 && attitude != 1) {
            return PropertyServer.error(5, "审批意见不正确");
        }
        String content = req.str("content").trim();
        if (attitude == 1 && content.isEmpty()) {
            return PropertyServer.error(6, "请填写拒绝原因");
        }
        approval.getJSONArray("history").put(new JSONObject()
                .put("userId", userId)
                .put("approvalStatus", attitude)
                .put("approvalContent", (attitude == 0 ? "已同意" : "已拒绝") + (content.isEmpty() ? "" : "，" + content))
                .put("resolveTimeStr", format(System.currentTimeMillis())));
        if (attitude == 1) {
            approval.put("status", 3);
        } else if (approval.getJSONArray("history").length() == approval.getJSONArray("approverIds").length()) {
            approval.put("status", 2);
        } else {
            approval.put("status", 1);
        }
        return PropertyServer.ok("审批成功");
    }

    // ---- helpers ----

    private static JSONObject decision(JSONObject approval, int userId) {
        JSONArray history = approval.optJSONArray("history");
        for (int i = 0; history != null && i < history.length(); i++) {
            if (history.optJSONObject(i).optInt("userId") == userId) {
                return history.optJSONObject(i);
            }
        }
        return null;
    }

    private static boolean contains(JSONArray ids, int id) {
        for (int i = 0; ids != null && i < ids.length(); i++) {
            if (ids.optInt(i) == id) {
                return true;
            }
        }
        return false;
    }

    private static String leaveTypeName(PropertyServer server, JSONObject approval) {
        JSONObject type = server.find("approvalTypes", "approvalTypeId", approval.optInt("leaveType"));
        return type == null ? "" : type.optString("approvalTypeName");
    }

    private static String reimbursementName(PropertyServer server, JSONObject approval) {
        JSONObject type = server.find("reimbursementTypes", "reimbursementId", approval.optInt("reimbursementType"));
        return type == null ? "" : type.optString("reimbursementName");
    }

    /** OACardActivity offers 1 上班签到 and 2 上班签退. */
    private static String checkTypeName(JSONObject approval) {
        return approval.optInt("checkType") == 1 ? "上班签到" : "上班签退";
    }

    private static String departmentName(PropertyServer server, int userId) {
        JSONArray departments = server.list("departments");
        for (int i = 0; i < departments.length(); i++) {
            if (contains(departments.optJSONObject(i).optJSONArray("userIds"), userId)) {
                return departments.optJSONObject(i).optString("departmentName");
            }
        }
        return "";
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
