/*
 * Drives the owner-centre and property-fee screens through Robolectric. Each test logs in as
 * admin, opens a screen from its main-screen tile, types into the search pages of the screen's
 * pager, and checks the rows and totals the screen builds from the test server's data. The helpers
 * find a pager page by the hint of its search field, run a search and wait for an exact row count,
 * and read fee records straight from mServer. A test can therefore check both what the screen
 * shows and what the server stored after a payment. Screens opened by a click are taken with
 * next() from the activity that started them.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.PayDetailActivity;
import com.mellarex.shexiangproperty.activity.PayListActivity;
import com.mellarex.shexiangproperty.activity.RepairDetailActivity;
import com.mellarex.shexiangproperty.activity.UserCenterActivity;
import com.mellarex.shexiangproperty.activity.UserCenterDetailActivity;
import com.mellarex.shexiangproperty.activity.UserCenterListActivity;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Owner centre (业主中心) and property fees (物业缴费).
 */
public class OwnerTest extends AppTestCase {

    /**
     * Each tab's search is tried empty, where only a toast appears, and then with a value. On the
     * name tab the single character 陈 matches two owners, and the first text of the first row is
     * the owner's name line.
     */
    @Test
    public void ownerSearchByEachTabWithEmptyFieldToasts() throws Exception {
        UserCenterActivity center = open("业主中心", UserCenterActivity.class);
        // page() picks the name page by its hint, so the test does not depend on the order the
        // pager keeps its pages in.
        ViewGroup name = page(center, "请输入业主姓名");
        click(name.findViewById(R.id.select_layout));
        assertEquals("请输入业主姓名", latestToast());
        assertEquals("业主姓名：陈明", search(name, "陈", 2).get(0));

        click(center.findViewById(R.id.phone_tab));
        // Index 1 is the second TextView of the first row in depth-first order, here the phone
        // line.
        assertEquals("业主号码：13900000002", search(page(center, "请输入业主电话号码"), "13900000002", 1).get(1));

        click(center.findViewById(R.id.code_tab));
        assertEquals("业主姓名：陈晓东", search(page(center, "请输入业主身份证号码"), "11010119900909345X", 1).get(0));

        click(center.findViewById(R.id.building_tab));
        // The building page has no R.id.edit field, so page() finds it with a null hint. It has
        // three fields and its own select_layout3 button.
        ViewGroup building = page(center, null);
        click(building.findViewById(R.id.select_layout3));
        assertEquals("请输入业主楼栋号", latestToast());
        ((EditText) building.findViewById(R.id.edit1)).setText("3");
        ((EditText) building.findViewById(R.id.edit2)).setText("2");
        // edit1 and edit2 are now filled, so the toast moves on from the building number to the
        // door number.
        click(building.findViewById(R.id.select_layout3));
        assertEquals("请输入业主门牌号", latestToast());
        ((EditText) building.findViewById(R.id.edit3)).setText("501");
        // With all three fields set the search runs; the single row joins the values as 3栋2单元501室.
        click(building.findViewById(R.id.select_layout3));
        LinearLayout rows = building.findViewById(R.id.item_layout);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("楼栋号：3栋2单元501室", text(rows.getChildAt(0), R.id.building));
    }

    /**
     * Opens the owner's detail from the first search row, then the fee, repair and complaint lists
     * from its three icons. Each list's total line gives its row count.
     */
    @Test
    public void ownerDetailOpensFeeRepairAndComplaintLists() throws Exception {
        UserCenterActivity center = open("业主中心", UserCenterActivity.class);
        ViewGroup name = page(center, "请输入业主姓名");
        search(name, "陈明", 1);
        click(((ViewGroup) name.findViewById(R.id.item_layout)).getChildAt(0).findViewById(R.id.layout));
        UserCenterDetailActivity detail = next(center, UserCenterDetailActivity.class);
        // root_layout turns visible once the owner's data has loaded, so the texts are read only
        // after that.
        waitFor(() -> detail.findViewById(R.id.root_layout).getVisibility() == View.VISIBLE);
        assertEquals("陈明", text(detail, R.id.name_txt));
        assertEquals("楼  栋  号：3栋", text(detail, R.id.building_no_txt));
        assertEquals("收费面积：112.0平方米", text(detail, R.id.fee_area_txt));

        click(detail.findViewById(R.id.pay_img));
        UserCenterListActivity fees = next(detail, UserCenterListActivity.class);
        waitFor(() -> "缴费单-总数为：2单".equals(text(fees, R.id.total_txt)));
        // row() reads the laid-out ListView child, so it first waits for the list to have drawn
        // that row.
        View fee = row(fees, 0);
        assertEquals("840.0元", text(fee, R.id.str2));
        assertEquals("未交费", text(fee, R.id.str3));
        click(fee);
        PayDetailActivity pay = next(fees, PayDetailActivity.class);
        // The fee opened from the owner's list shows the same 840.0元 total as its row.
        waitFor(() -> "840.0元".equals(text(pay, R.id.total_price)));

        // Each icon starts a new UserCenterListActivity; next() takes the newest start queued by
        // detail.
        click(detail.findViewById(R.id.repair_img));
        UserCenterListActivity repairs = next(detail, UserCenterListActivity.class);
        waitFor(() -> "报修单-总数为：1单".equals(text(repairs, R.id.total_txt)));
        assertEquals("厨房水管漏水", text(row(repairs, 0), R.id.str1));
        click(row(repairs, 0));
        // peekNextStartedActivity leaves the intent queued, so its extras can be checked before
        // next() consumes the same start. The repair row passes type 0 and record id 1.
        Intent open = shadowOf(repairs).peekNextStartedActivity();
        assertEquals(0, open.getIntExtra("key_type", -1));
        assertEquals(1, open.getIntExtra("key_id", -1));
        next(repairs, RepairDetailActivity.class);

        click(detail.findViewById(R.id.advice_img));
        UserCenterListActivity advice = next(detail, UserCenterListActivity.class);
        waitFor(() -> "投诉单-总数为：1单".equals(text(advice, R.id.total_txt)));
        assertEquals("夜间噪音", text(row(advice, 0), R.id.str1));
    }

    @Test
    public void feeListSearchesByEachTabAndOpensTheFee() throws Exception {
        PayListActivity list = open("物业缴费", PayListActivity.class);
        ViewGroup name = page(list, "请输入业主姓名");
        click(name.findViewById(R.id.select_layout));
        assertEquals("请输入业主姓名", latestToast());
        search(name, "陈明", 2);
        // The summary follows the search: 需收费 is the total due, 已收费 the paid part and 已欠费 the
        // rest. For this owner's two fees, 840.0 + 840.0 = 1680.0.
        assertEquals("需收费:1680.0", text(list, R.id.yingfu_txt));
        assertEquals("已收费:840.0", text(list, R.id.yifu_txt));
        assertEquals("已欠费:840.0", text(list, R.id.weifu_txt));

        click(list.findViewById(R.id.phone_tab));
        assertEquals("业主姓名：刘芳", search(page(list, "请输入业主电话号码"), "13900000002", 1).get(0));
        // A phone search replaces the summary with the other owner's figures.
        assertEquals("需收费:1082.4", text(list, R.id.yingfu_txt));

        click(list.findViewById(R.id.code_tab));
        ViewGroup code = page(list, "请输入业主身份证号码");
        search(code, "11010119900909345X", 1);
        // Here the row itself is the click target, whereas the owner centre clicks the row's inner
        // layout.
        click(((ViewGroup) code.findViewById(R.id.item_layout)).getChildAt(0));
        PayDetailActivity pay = next(list, PayDetailActivity.class);
        waitFor(() -> pay.findViewById(R.id.base_layout).getVisibility() == View.VISIBLE);
        assertEquals("姓名：陈晓东", text(pay, R.id.name));
        assertEquals("地址：阳光花园7栋3单元1102室", text(pay, R.id.address));
        assertEquals("3个月", text(pay, R.id.month));
        assertEquals("125元", text(pay, R.id.month_price));
        assertEquals("2.5元/平方", text(pay, R.id.one_price));
        // The total is months times the monthly price: 3 × 125 = 375.0.
        assertEquals("375.0元", text(pay, R.id.total_price));
        // pay_txt is visible; it is the button the payment tests below press to start paying.
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_txt).getVisibility());
    }

    @Test
    public void cashPaymentIsConfirmedRecordedAndShownInTheList() throws Exception {
        PayListActivity list = open("物业缴费", PayListActivity.class);
        ViewGroup name = page(list, "请输入业主姓名");
        search(name, "陈明", 2);
        click(((ViewGroup) name.findViewById(R.id.item_layout)).getChildAt(0));
        // The request is peeked before next() takes it, so it can be handed back at the end as
        // PayDetailActivity's answer to the list.
        Intent request = shadowOf(list).peekNextStartedActivity();
        PayDetailActivity pay = next(list, PayDetailActivity.class);
        waitFor(() -> pay.findViewById(R.id.base_layout).getVisibility() == View.VISIBLE);

        // Card asks first; cancelling records nothing.
        click(pay.findViewById(R.id.pay_txt));
        // The first dialog offers the payment choices; picking card replaces it with a
        // confirmation dialog, which getLatestDialog() then returns.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.card_layout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认已经刷卡支付？", text(confirm.findViewById(R.id.content_txt)));
        click(confirm.findViewById(R.id.cancel_layout));
        // After the cancel, fee 1 on the server still has status 0.
        assertEquals(0, fee(1).optInt("status"));

        click(pay.findViewById(R.id.pay_txt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cash_layout));
        confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认已经用现金支付？", text(confirm.findViewById(R.id.content_txt)));
        click(confirm.findViewById(R.id.ok_layout));
        // Confirming cash closes the screen with RESULT_OK and stores status 1 and the cash pay
        // type on fee 1.
        waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(1, fee(1).optInt("status"));
        assertEquals(PayDetailActivity.PAY_TYPE_CASH, fee(1).optInt("payInfoType"));

        // The list reloads on RESULT_OK: the paid sum rises from 840.0 to 1680.0 and the first row
        // reads 已缴费.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> "已收费:1680.0".equals(text(list, R.id.yifu_txt)));
        assertEquals("已缴费", text(((ViewGroup) name.findViewById(R.id.item_layout)).getChildAt(0), R.id.status_txt));
    }

    @Test
    public void scannedPaymentGoesToBillingWhichAnswersUnpaid() throws Exception {
        // The camera permission is granted first, and the test then expects the WeChat choice to
        // start CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PayListActivity list = open("物业缴费", PayListActivity.class);
        ViewGroup name = page(list, "请输入业主姓名");
        search(name, "陈明", 2);
        click(((ViewGroup) name.findViewById(R.id.item_layout)).getChildAt(0));
        PayDetailActivity pay = next(list, PayDetailActivity.class);
        waitFor(() -> pay.findViewById(R.id.base_layout).getVisibility() == View.VISIBLE);

        click(pay.findViewById(R.id.pay_txt));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wechat_layout));
        Intent scan = shadowOf(pay).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // 0xA1 is 161, the result code QualityTest.scan sees the scan screen return, with the
        // scanned text under qr_scan_result.
        shadowOf(pay).receiveResult(scan, 0xA1, new Intent().putExtra("qr_scan_result", "134567890123456789"));
        // The billing answer is unpaid, so the screen stays open, the toast names the 840.0 still
        // owed, and fee 1 keeps status 0.
        waitFor(() -> "支付未完成，待付840.0元".equals(latestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(0, fee(1).optInt("status"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(String tile, Class<T> screen) throws Exception {
        // Logs in afresh for each screen and clicks its tile; next() returns the screen that tile
        // started, as the requested class.
        MainActivity main = login("admin", "123456");
        click(tile(main, tile));
        return next(main, screen);
    }

    /** The pager page whose search field shows hint (null: the building page). */
    private static ViewGroup page(Activity activity, String hint) {
        // Returns the first pager child whose search field hint equals hint. A page without
        // R.id.edit matches only a null hint, and no match fails the test.
        ViewPager pager = activity.findViewById(R.id.page);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            EditText edit = page.findViewById(R.id.edit);
            // String.valueOf turns a missing hint into the text "null" instead of throwing.
            if (edit == null ? hint == null : hint != null && hint.equals(String.valueOf(edit.getHint()))) {
                return page;
            }
        }
        throw new AssertionError("no page " + hint);
    }

    /** Types word, searches, waits for rows rows; returns the texts of the first row. */
    private static List<String> search(ViewGroup page, String word, int rows) throws Exception {
        ((EditText) page.findViewById(R.id.edit)).setText(word);
        // The wait is for an exact count of item_layout children, not a minimum.
        click(page.findViewById(R.id.select_layout));
        LinearLayout items = page.findViewById(R.id.item_layout);
        waitFor(() -> items.getChildCount() == rows);
        List<String> texts = new ArrayList<>();
        // Only the first row is flattened, with its TextViews in depth-first order, so callers
        // index texts by position within that row.
        collect(items.getChildAt(0), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A TextView, including an EditText or a button, adds its text and is not descended into.
        // Other ViewGroups are walked child by child, and any other view adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Row position of a list screen, as the list lays it out. */
    private static View row(Activity activity, int position) throws Exception {
        // Unwraps the ListView from its pull-to-refresh wrapper. Children exist only after layout,
        // so it waits for more than position children; positions count from the first visible row.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getChildCount() > position);
        return list.getChildAt(position);
    }

    private JSONObject fee(int id) {
        // Holds mServer's lock during the lookup so it does not interleave with other code that
        // synchronizes on mServer; status and payInfoType are read from the result.
        synchronized (mServer) {
            return mServer.find("propertyPays", "propertyPayId", id);
        }
    }

    private static String text(View view) {
        // Reads the given view itself, unlike the two-argument text(...) that looks up a child by
        // id.
        return ((TextView) view).getText().toString();
    }
}
