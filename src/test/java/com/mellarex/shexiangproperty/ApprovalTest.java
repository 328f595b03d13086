/*
 * Drives the approval screens end to end under Robolectric: each test logs in through oaMain,
 * opens a form or a list from the approval home screen, fills fields through the dialogs they
 * open, and checks the JSON that the test server object mServer stored or sends back. Form tests
 * fill fields with type, time, pick and approver and then call submit. submit waits for the form
 * to finish, and latest then reads the newest stored application. Decision tests go from the list
 * to the detail and through the SubmitTxtDialog via reason, then log in as the applicant to see
 * the outcome. Every read of mServer here happens inside a synchronized block on it.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.OABusinessActivity;
import com.mellarex.shexiangproperty.activity.OAByeActivity;
import com.mellarex.shexiangproperty.activity.OACardActivity;
import com.mellarex.shexiangproperty.activity.OADoOrderDetailActivity;
import com.mellarex.shexiangproperty.activity.OADoOrderListActivity;
import com.mellarex.shexiangproperty.activity.OAExpenseActivity;
import com.mellarex.shexiangproperty.activity.OALeaveActivity;
import com.mellarex.shexiangproperty.activity.OAMainActivity;
import com.mellarex.shexiangproperty.activity.OAOutActivity;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.dialog.SubmitTxtDialog;
import com.mellarex.shexiangproperty.widget.dialog.UserDialog;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Approvals (流程审批): the six application forms, the two lists and the approver's decision.
 */
public class ApprovalTest extends AppTestCase {

    @Test
    public void leaveAsksEveryFieldAndAnApproverThenReachesTheApprover() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.leave_layout));
        OALeaveActivity leave = next(oa, OALeaveActivity.class);
        // The form prefills the applicant's name and phone from the logged-in account instead of
        // asking for them.
        assertEquals("张伟", text(leave, R.id.name_edit));
        assertEquals("13800000001", text(leave, R.id.phone_edit));

        // Empty fields: the form sends nothing.
        click(leave.findViewById(R.id.submit_txt));
        // With empty fields the click leaves the form open; only a successful send finishes it,
        // which is what submit waits for.
        assertFalse(leave.isFinishing());

        // The type field opens a KeyValueDialog instead of taking typed text.
        click(leave.findViewById(R.id.type_edit));
        pick(KeyValueDialog.class, "病假");
        time(leave, R.id.start_time_edit, 2024, 6, 3, 9, 0);
        // The end is set two days before the start so that the server's check further down fires.
        time(leave, R.id.end_time_edit, 2024, 6, 1, 18, 0);
        type(leave, R.id.day_edit, "1.5");
        type(leave, R.id.reason_edit, "腰伤复查");
        approver(leave, "李娜");
        // Adding the same approver a second time is refused with a toast, so the form still holds
        // one approver, as the single id in approverIds confirms at the end.
        approver(leave, "李娜");
        assertEquals("该审批人员已添加！", latestToast());

        // The server refuses an end before the start.
        click(leave.findViewById(R.id.submit_txt));
        // The refusal comes back asynchronously, so the test waits for the toast instead of
        // reading it right after the click.
        waitFor(() -> "结束时间不能早于开始时间".equals(latestToast()));
        assertFalse(leave.isFinishing());

        // Moving the end after the start is the only change needed for the next submit to go
        // through.
        time(leave, R.id.end_time_edit, 2024, 6, 4, 18, 0);
        click(leave.findViewById(R.id.submit_txt));
        waitFor(leave::isFinishing);
        // latest takes the last stored application, which is the one this form just sent.
        JSONObject sent = latest();
        assertEquals(1, sent.getInt("commitType"));
        assertEquals(1, sent.getInt("applicantId"));
        // The type goes out as the number paired with the picked label, not as the label text.
        assertEquals(2, sent.getInt("leaveType"));
        // Days are sent as the typed string, so 1.5 keeps its exact written form.
        assertEquals("1.5", sent.getString("leaveDays"));
        assertEquals("腰伤复查", sent.getString("leaveReason"));
        // startTime is in epoch milliseconds for the picked local date and time, the same value
        // millis computes from the text.
        assertEquals(millis("2024-06-03 09:00"), sent.getLong("startTime"));
        // Only one id despite two approver taps, because the duplicate was refused.
        assertEquals("[2]", sent.getJSONArray("approverIds").toString());
    }

    @Test
    public void outSendsPlaceTimesAndApprovers() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.out_layout));
        OAOutActivity out = next(oa, OAOutActivity.class);
        // On this form the type field holds the destination, which is sent as destination.
        type(out, R.id.type_edit, "翠湖小区");
        time(out, R.id.start_time_edit, 2024, 6, 5, 14, 0);
        time(out, R.id.end_time_edit, 2024, 6, 5, 17, 30);
        // The duration field takes free text, including a unit after the number.
        type(out, R.id.day_edit, "3.5小时");
        type(out, R.id.reason_edit, "查看消防通道");
        approver(out, "李娜");
        // Two different approvers are kept in the order they were added, giving the ids [2,3].
        approver(out, "王强");
        submit(out);
        JSONObject sent = latest();
        // Each form sends its own commitType; the outing form sends 3.
        assertEquals(3, sent.getInt("commitType"));
        assertEquals("翠湖小区", sent.getString("destination"));
        assertEquals("[2,3]", sent.getJSONArray("approverIds").toString());
    }

    @Test
    public void businessSendsPlaceDaysAndApprover() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.on_business_layout));
        OABusinessActivity business = next(oa, OABusinessActivity.class);
        // As on the outing form, the type field carries the destination.
        type(business, R.id.type_edit, "上海");
        time(business, R.id.start_time_edit, 2024, 6, 10, 8, 0);
        time(business, R.id.end_time_edit, 2024, 6, 12, 20, 0);
        type(business, R.id.day_edit, "3");
        type(business, R.id.reason_edit, "物业管理培训");
        approver(business, "王强");
        submit(business);
        JSONObject sent = latest();
        assertEquals(2, sent.getInt("commitType"));
        assertEquals("上海", sent.getString("destination"));
        // The business trip reuses leaveDays for its day count, sent as the typed string.
        assertEquals("3", sent.getString("leaveDays"));
    }

    @Test
    public void resignationSendsTheDayAndReason() throws Exception {
        // Logs in as the second account, whose id shows up below as applicantId 2.
        OAMainActivity oa = oaMain("lina", "654321");
        click(oa.findViewById(R.id.dismiss_layout));
        OAByeActivity bye = next(oa, OAByeActivity.class);
        // Hour and minute are passed as zero; the field shows only the date, as the next assertion
        // checks.
        time(bye, R.id.start_time_edit, 2024, 7, 1, 0, 0);
        assertEquals("2024-07-01", text(bye, R.id.start_time_edit));
        type(bye, R.id.reason_edit, "回老家发展");
        approver(bye, "张伟");
        submit(bye);
        JSONObject sent = latest();
        assertEquals(6, sent.getInt("commitType"));
        assertEquals(2, sent.getInt("applicantId"));
        // The resignation day is sent as leaveTime, the local midnight of that day.
        assertEquals(millis("2024-07-01 00:00"), sent.getLong("leaveTime"));
    }

    @Test
    public void missedClockInSendsDayAndKind() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.card_layout));
        OACardActivity card = next(oa, OACardActivity.class);
        // Only the date matters for a missed clock-in, so the time is set to midnight.
        time(card, R.id.start_time_edit, 2024, 5, 20, 0, 0);
        // On this form the end-time field opens the kind picker rather than a time dialog.
        click(card.findViewById(R.id.end_time_edit));
        pick(KeyValueDialog.class, "上班签退");
        type(card, R.id.reason_edit, "手机没电");
        approver(card, "王强");
        submit(card);
        JSONObject sent = latest();
        assertEquals(4, sent.getInt("commitType"));
        // The picked kind is sent as the number checkType, not as its label.
        assertEquals(2, sent.getInt("checkType"));
        assertEquals(millis("2024-05-20 00:00"), sent.getLong("cardTime"));
    }

    @Test
    public void expenseSendsAmountAndTypeFromTheServer() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.apply_layout));
        OAExpenseActivity expense = next(oa, OAExpenseActivity.class);
        // The expense form reuses the type field for the amount and the start-time field for the
        // expense type.
        type(expense, R.id.type_edit, "128.5");
        click(expense.findViewById(R.id.start_time_edit));
        // The expense types are served by the server, and the picked label is sent as the server's
        // number, asserted below as reimbursementType.
        pick(KeyValueDialog.class, "办公用品");
        type(expense, R.id.reason_edit, "打印纸两箱");
        approver(expense, "王强");
        submit(expense);
        JSONObject sent = latest();
        assertEquals(5, sent.getInt("commitType"));
        // The amount keeps the typed text rather than being turned into a number.
        assertEquals("128.5", sent.getString("reimbursementMoney"));
        assertEquals(3, sent.getInt("reimbursementType"));
    }

    @Test
    public void listsShowWhatWaitsForMeAndWhatISent() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        // One list activity serves both lists; the image tapped decides its title and which
        // applications it loads.
        click(oa.findViewById(R.id.to_resolve_img));
        OADoOrderListActivity pending = next(oa, OADoOrderListActivity.class);
        assertEquals("待我审批", text(pending, R.id.title_bar_txt));
        // Rows load asynchronously, so each list waits until its adapter reaches the expected
        // count before any row is read.
        ListView rows = rows(pending);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = row(rows, 0);
        assertEquals("李娜的请假申请", text(row, R.id.title_type_txt));
        assertEquals("请假类型：病假", text(row, R.id.desc1_txt));
        assertEquals("审批中", text(row, R.id.status_txt));

        click(oa.findViewById(R.id.my_send_img));
        OADoOrderListActivity mine = next(oa, OADoOrderListActivity.class);
        assertEquals("我发起的", text(mine, R.id.title_bar_txt));
        ListView sent = rows(mine);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        assertEquals("张伟的报销申请", text(row(sent, 0), R.id.title_type_txt));
        // Row text joins a label with the value and its unit, so an amount of 86 reads as
        // 报销金额：86元.
        assertEquals("报销金额：86元", text(row(sent, 0), R.id.desc1_txt));
        assertEquals("未审批", text(row(sent, 0), R.id.status_txt));
    }

    @Test
    public void agreeingTakesTheApplicationOffMyListAndPassesIt() throws Exception {
        OAMainActivity oa = oaMain("admin", "123456");
        click(oa.findViewById(R.id.to_resolve_img));
        // Built by hand from the started intent, keeping the controller, so the test can later
        // pause and resume this list to make it reload.
        ActivityController<OADoOrderListActivity> list = Robolectric.buildActivity(OADoOrderListActivity.class,
                shadowOf(oa).getNextStartedActivity()).setup();
        OADoOrderListActivity pending = list.get();
        ListView rows = rows(pending);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        click(row(rows, 0).findViewById(R.id.layout));
        OADoOrderDetailActivity detail = next(pending, OADoOrderDetailActivity.class);
        // The detail layout turns visible only once its data has loaded, so that is the signal to
        // wait for.
        waitFor(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("李娜", text(detail, R.id.name_txt));
        assertEquals("未审批", text(detail, R.id.order_status_txt));
        assertEquals("客户服务部", text(detail, R.id.department_txt));
        // extra3 and extra7 are generic slots whose content depends on the application kind; for a
        // leave they hold the type and the reason.
        assertEquals("病假", text(detail, R.id.extra3));
        assertEquals("感冒发烧，去医院就诊。", text(detail, R.id.extra7));
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.grid_view)).getAdapter().getCount());

        // Agreeing opens the SubmitTxtDialog that reason fills and confirms.
        click(detail.findViewById(R.id.agree_layout));
        reason("注意休息");
        // The detail screen closes once the decision has gone through.
        waitFor(detail::isFinishing);

        // Back on the list, it reloads without the decided application.
        list.pause().resume();
        // The pending list of this approver is now empty.
        waitFor(() -> rows.getAdapter().getCount() == 0);

        // The applicant sees it passed, with the approver's word in its history.
        OAMainActivity lina = oaMain("lina", "654321");
        OADoOrderListActivity mine = reopen(lina, R.id.my_send_img);
        ListView sent = rows(mine);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        assertEquals("已通过", text(row(sent, 0), R.id.status_txt));
        click(row(sent, 0).findViewById(R.id.layout));
        OADoOrderDetailActivity mineDetail = next(mine, OADoOrderDetailActivity.class);
        waitFor(() -> mineDetail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mineDetail.findViewById(R.id.bottom_layout).getVisibility());
        ViewGroup history = mineDetail.findViewById(R.id.history_layout);
        // The history holds two entries, and the approver's decision is the second, written as a
        // fixed prefix followed by the approver's word.
        assertEquals(2, history.getChildCount());
        assertEquals("已同意，注意休息", text(history.getChildAt(1), R.id.desc_txt));
    }

    @Test
    public void turningDownNeedsAReasonAndShowsTheApplicantItWasTurnedDown() throws Exception {
        // The third account has one pending application, an expense, whose amount and type fill
        // extra3 and extra4 on the detail screen.
        OAMainActivity oa = oaMain("wangqiang", "888888");
        OADoOrderListActivity pending = reopen(oa, R.id.to_resolve_img);
        ListView rows = rows(pending);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        click(row(rows, 0).findViewById(R.id.layout));
        OADoOrderDetailActivity detail = next(pending, OADoOrderDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("86元", text(detail, R.id.extra3));
        assertEquals("交通费", text(detail, R.id.extra4));

        click(detail.findViewById(R.id.turn_down_layout));
        // An empty reason is refused with a toast, and the detail stays open.
        reason("");
        waitFor(() -> "请填写拒绝原因".equals(latestToast()));
        assertFalse(detail.isFinishing());
        // The dialog must be opened again before a second try.
        click(detail.findViewById(R.id.turn_down_layout));
        reason("发票抬头不对");
        waitFor(detail::isFinishing);
        // The status is read straight from the server under its lock; turning down stores 3.
        synchronized (mServer) {
            assertEquals(3, mServer.find("approvals", "approvalId", 2).getInt("status"));
        }

        OAMainActivity admin = oaMain("admin", "123456");
        OADoOrderListActivity mine = reopen(admin, R.id.my_send_img);
        ListView sent = rows(mine);
        waitFor(() -> sent.getAdapter().getCount() == 1);
        // The applicant's list labels the stored status as 被撤回.
        assertEquals("被撤回", text(row(sent, 0), R.id.status_txt));
    }

    // ---- helpers ----

    private OAMainActivity oaMain(String account, String password) throws Exception {
        // login returns the main screen; the approval tile does not start the approval home at
        // once, so the wait must come before next reads the started intent.
        MainActivity main = login(account, password);
        click(tile(main, "流程审批"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, OAMainActivity.class);
    }

    /**
     * Opens a list from an approval home that is already running, without the wait oaMain needs.
     */
    private static OADoOrderListActivity reopen(OAMainActivity oa, int id) {
        click(oa.findViewById(id));
        return next(oa, OADoOrderListActivity.class);
    }

    private static ListView rows(OADoOrderListActivity list) {
        // The list view is a PullToRefreshListView wrapper; its inner ListView carries the adapter
        // that the tests count and read rows from.
        return ((cn.caltelio.pulltorefresh.PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
    }

    /** The last application the server holds. */
    private JSONObject latest() throws Exception {
        // Throws if the server holds no application, because length() - 1 is then -1; with three
        // stored, index 2 is returned.
        synchronized (mServer) {
            JSONArray approvals = mServer.list("approvals");
            return approvals.getJSONObject(approvals.length() - 1);
        }
    }

    private static void submit(Activity form) throws Exception {
        // A refused send leaves the form open, so this wait only succeeds when the send is
        // accepted.
        click(form.findViewById(R.id.submit_txt));
        waitFor(form::isFinishing);
    }

    /** Picks a day (and time) in CustomDatePicker's dialog, which the field opens. */
    private static void time(Activity form, int field, int year, int month, int day, int hour, int minute) {
        // The field opens the picker dialog on click, and the latest dialog is taken to be that
        // one.
        click(form.findViewById(field));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        TimePicker timePicker = dialog.findViewById(R.id.time_picker);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        click(dialog.findViewById(R.id.ok_txt));
    }

    /** Taps the form's add tile and picks the named member in UserDialog. */
    private static void approver(Activity form, String name) throws Exception {
        AdapterView<?> grid = form.findViewById(R.id.grid_view);
        // The add tile sits after the approvers already chosen, so it is the last cell: with one
        // approver chosen the count is 2 and the tile is at index 1.
        int last = grid.getAdapter().getCount() - 1;
        click(grid.getAdapter().getView(last, null, grid).findViewById(R.id.layout));
        // The member dialog may appear only after a load, so the wait checks both its type and
        // that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UserDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.user_list_view);
        // Each row is built from the adapter and matched on its name_txt text; rows without that
        // view are skipped.
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            View item = members.getAdapter().getView(i, null, members);
            TextView nameTxt = item.findViewById(R.id.name_txt);
            if (nameTxt != null && name.equals(nameTxt.getText().toString())) {
                click(item.findViewById(R.id.layout));
                return;
            }
        }
        // Reaching this point means no row carried that name.
        throw new AssertionError("no member " + name);
    }

    private static void reason(String content) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the decision dialog is not the one showing.
        assertTrue(dialog instanceof SubmitTxtDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.content_edit)).setText(content);
        click(dialog.findViewById(R.id.ok_layout));
    }

    private static long millis(String time) throws Exception {
        // Parses in the JVM's default time zone; for example 2024-06-03 09:00 becomes the epoch
        // milliseconds of that local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }
}
