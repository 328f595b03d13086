/*
 * Drives the repair and complaint order screens end to end under Robolectric against the
 * in-process server mServer. It checks what the list, publish and detail screens show and what
 * they write back to the server's "suggestions" records. Each test logs in and opens a tile into
 * RepairListActivity, then steps from there into a detail or publish screen. When that screen
 * finishes, the test hands its intent back to the list with RESULT_OK through receiveResult, and
 * then waits for the list to reload. Every read or change of server data here holds mServer's
 * monitor.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.RepairDetailActivity;
import com.mellarex.shexiangproperty.activity.RepairListActivity;
import com.mellarex.shexiangproperty.activity.RepairPublishActivity;
import com.mellarex.shexiangproperty.base.ShowPicListActivity;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.dialog.EngDialog;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;
import com.mellarex.shexiangproperty.widget.dialog.SubmitTxtDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Req;

/**
 * Repair and complaint orders: the 报修工单 and 投诉工单 tiles.
 */
public class RepairTest extends AppTestCase {

    /**
     * The list opens on the first tab, which shows one unread pending order, and the other four
     * tabs are checked in turn, two of them empty. The closed tab is the one left selected, so the
     * record added with status 5 appears there after the pull-down: two rows, the new one first,
     * with its regionId 3 shown as 金色家园.
     */
    @Test
    public void statusTabsListTheirOrdersAndPullDownRefreshes() throws Exception {
        RepairListActivity list = openList("报修工单");
        ListView rows = rows(list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View row = row(rows, 0);
        assertEquals("厨房水管漏水", text(row, R.id.repair_title_txt));
        assertEquals("阳光花园", text(row, R.id.repair_region_txt));
        assertEquals("3栋2单元501厨房水管漏水。", text(row, R.id.repair_content_txt));
        assertEquals("待处理", text(row, R.id.repair_status_txt));
        assertEquals(View.VISIBLE, row.findViewById(R.id.repair_is_read_view).getVisibility());

        // tab waits for the reload to end, so the rows read right after belong to the tab just
        // clicked.
        tab(list, R.id.send_layout);
        assertEquals(Arrays.asList("门禁损坏 已派单"), titles(list));
        tab(list, R.id.receive_layout);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(View.VISIBLE, rows.getEmptyView().getVisibility());
        tab(list, R.id.in_layout);
        assertEquals(0, rows.getAdapter().getCount());
        tab(list, R.id.clear_layout);
        assertEquals(Arrays.asList("楼道灯不亮 已闭环"), titles(list));

        synchronized (mServer) {
            mServer.list("suggestions").put(new JSONObject().put("suggestId", 9).put("repairType", 0).put("status", 5)
                    .put("suggestTitle", "电梯异响").put("regionId", 3).put("createTimeStr", "2024-05-07 09:00"));
        }
        ((PullToRefreshListView) list.findViewById(R.id.list)).onRefresh();
        // The pull-down reloads the tab that is currently selected, not the first one.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("电梯异响", text(row(rows, 0), R.id.repair_title_txt));
        assertEquals("金色家园", text(row(rows, 0), R.id.repair_region_txt));
    }

    /**
     * Publishing checks its fields in a fixed order: region, type, content, advice. Each submit
     * stops at the first empty field with that field's toast, so each field is filled only after
     * its own toast has been seen.
     */
    @Test
    public void publishAsksForEachFieldThenSubmitsTheOrderWithItsPhoto() throws Exception {
        RepairListActivity list = openList("报修工单");
        ListView rows = rows(list);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        click(list.findViewById(R.id.title_bar_setting_img));
        RepairPublishActivity publish = next(list, RepairPublishActivity.class);
        View submit = publish.findViewById(R.id.submit_txt);

        click(submit);
        assertEquals("请选择小区", latestToast());
        click(publish.findViewById(R.id.region_name_edit));
        pick(KeyValueDialog.class, "翠湖小区");
        click(submit);
        assertEquals("请选择类型", latestToast());
        click(publish.findViewById(R.id.type_edit));
        pick(KeyValueDialog.class, "水电维修");
        click(submit);
        assertEquals("请填写内容", latestToast());
        type(publish, R.id.content_edit, "卫生间水龙头关不紧");
        click(submit);
        assertEquals("请填写建议", latestToast());
        type(publish, R.id.advice_edit, "更换水龙头");

        // The photo: the camera app (the host's) writes the file the screen named, then answers OK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both permissions are granted and MediaProvider is registered under the MediaStore
        // authority before the shot is chosen; the test then expects the capture intent to be the
        // next started activity.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ViewGroup grid = publish.findViewById(R.id.grid_view);
        // Cell 0 is built straight from the adapter, so this click does not depend on the grid
        // having been laid out yet.
        click(((AdapterView<?>) grid).getAdapter().getView(0, null, grid).findViewById(R.id.img));
        click(dialog(CameraDialog.class).findViewById(R.id.shot_layout));
        Intent camera = shadowOf(publish).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test plays the camera: it writes an image at the path of the EXTRA_OUTPUT uri and
        // answers RESULT_OK with no data, so the screen has to take the picture from the file it
        // named.
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
        // The grid has one cell before the photo and two after it.
        assertEquals(2, ((AdapterView<?>) grid).getAdapter().getCount());
        // Both cells, inflated without a parent, keep their picture's size.
        idle();
        // idle() lets layout run, so the grid now has real children with measured heights.
        assertEquals(2, grid.getChildCount());
        assertTrue(grid.getChildAt(0).findViewById(R.id.img).getHeight() > 0);
        assertTrue(grid.getChildAt(1).findViewById(R.id.img).getHeight() > 0);

        // With every field set and a photo taken, this submit reaches the server, and the screen
        // closes with RESULT_OK.
        click(submit);
        waitFor(publish::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());
        synchronized (mServer) {
            // The server gives the new order suggestId 7. regionId 2 is how 翠湖小区 from the dialog
            // is stored, status 1 is pending, and pics holds the one photo taken.
            JSONObject order = mServer.find("suggestions", "suggestId", 7);
            assertEquals(0, order.getInt("repairType"));
            assertEquals(1, order.getInt("status"));
            assertEquals("水电维修", order.getString("suggestTitle"));
            assertEquals(2, order.getInt("regionId"));
            assertEquals("卫生间水龙头关不紧", order.getString("suggestContent"));
            assertEquals("更换水龙头", order.getString("requirement"));
            assertEquals("张伟", order.getString("userName"));
            assertEquals(1, order.getJSONArray("pics").length());
        }

        // The publish screen's intent goes back to the list with RESULT_OK; the list reloads the
        // pending tab, where the new order now sits first.
        shadowOf(list).receiveResult(publish.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("水电维修", text(row(rows, 0), R.id.repair_title_txt));
        assertEquals("翠湖小区", text(row(rows, 0), R.id.repair_region_txt));
    }

    /**
     * Before the list opens, a one-byte file is stored on the server. Its URL, the server address
     * plus the returned path, is added to order 3's pics, so the detail has exactly one picture
     * cell to open.
     */
    @Test
    public void detailShowsTheOrderAndOpensItsPhoto() throws Exception {
        String url;
        synchronized (mServer) {
            url = mServer.getAddress() + mServer.storeFile(new Req.FilePart("image", "a.png", "image/png", new byte[]{1}));
            mServer.find("suggestions", "suggestId", 3).getJSONArray("pics").put(url);
        }
        RepairListActivity list = openList("投诉工单");
        RepairDetailActivity detail = openRow(list, "夜间噪音");
        // Type and status carry labels, while the empty handler and result show placeholder texts;
        // a pending order shows wait_status_layout and hides send_status_layout.
        assertEquals("问题类型：夜间噪音", text(detail, R.id.type_txt));
        assertEquals("处理状态：待处理", text(detail, R.id.status_txt));
        assertEquals("陈明,13900000001", text(detail, R.id.user_txt));
        assertEquals("阳光花园", text(detail, R.id.region_txt));
        assertEquals("2024-05-05 22:40", text(detail, R.id.time_txt));
        assertEquals("楼下商铺夜间噪音扰民。", text(detail, R.id.content_txt));
        assertEquals("请物业出面协调", text(detail, R.id.suggest_txt));
        assertEquals("暂无处理人员", text(detail, R.id.recall_txt));
        assertEquals("暂无处理结果", text(detail, R.id.result_txt));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_status_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.send_status_layout).getVisibility());
        // Opening the detail has marked the server record as read.
        synchronized (mServer) {
            assertTrue(mServer.find("suggestions", "suggestId", 3).getBoolean("read"));
        }

        ViewGroup pics = detail.findViewById(R.id.grid_layout);
        assertEquals(1, pics.getChildCount());
        click(pics.getChildAt(0).findViewById(R.id.img));
        // The picture viewer receives the URL list under key_pic_list and shows position 1 of 1.
        ShowPicListActivity show = next(detail, ShowPicListActivity.class);
        assertEquals(url, show.getIntent().getStringArrayListExtra("key_pic_list").get(0));
        assertEquals("1/1", text(show, R.id.index_txt));
    }

    @Test
    public void replyThenSendToAnEngineerMovesTheOrderToTracking() throws Exception {
        RepairListActivity list = openList("投诉工单");
        RepairDetailActivity detail = openRow(list, "夜间噪音");

        // An empty reply in the SubmitTxtDialog only brings a toast, so recall_1 has to be opened
        // again; once accepted, the reply text shows as the result.
        click(detail.findViewById(R.id.recall_1));
        submitText("");
        waitFor(() -> "请填写回复内容".equals(latestToast()));
        click(detail.findViewById(R.id.recall_1));
        submitText("已联系商铺");
        waitFor(() -> "已联系商铺".equals(text(detail, R.id.result_txt)));

        click(detail.findViewById(R.id.send_1));
        pick(EngDialog.class, "刘工");
        // The confirm dialog names the engineer picked in EngDialog.
        CommonDialog confirm = dialog(CommonDialog.class);
        assertEquals("确认派单给刘工", ((TextView) confirm.findViewById(R.id.content_txt)).getText().toString());
        click(confirm.findViewById(R.id.ok_layout));
        waitFor(detail::isFinishing);
        // The resolver is polled on the server instead of read once when the detail finishes, so
        // the check does not rely on the request having been handled by then.
        waitFor(() -> {
            synchronized (mServer) {
                return "刘工".equals(mServer.find("suggestions", "suggestId", 3).optString("resolver"));
            }
        });
        synchronized (mServer) {
            JSONObject order = mServer.find("suggestions", "suggestId", 3);
            // Sending to an engineer sets status 4, tracking, and keeps the earlier reply as
            // resolve.
            assertEquals(4, order.getInt("status"));
            assertEquals("已联系商铺", order.getString("resolve"));
        }

        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        PullToRefreshListView refresh = list.findViewById(R.id.list);
        waitFor(() -> !refresh.isRefreshing());
        // The order has left the pending tab, which is now empty, and it shows under tracking
        // beside the order already there.
        assertEquals(0, rows(list).getAdapter().getCount());
        tab(list, R.id.in_layout);
        assertEquals(Arrays.asList("垃圾清运不及时 跟踪中", "夜间噪音 跟踪中"), titles(list));
    }

    /**
     * A sent order (status 2) can be refused only with a reason, which returns it to status 1. The
     * test then puts status 2 back and walks the order through receive, track and close with
     * confirm, checking the tab it lands in after each step.
     */
    @Test
    public void sentOrderIsRefusedWithAReasonOrReceivedTrackedAndFinished() throws Exception {
        RepairListActivity list = openList("投诉工单");
        waitFor(() -> rows(list).getAdapter().getCount() == 1);
        tab(list, R.id.send_layout);
        RepairDetailActivity detail = openRow(list, "宠物扰民");
        click(detail.findViewById(R.id.refuse_2));
        submitText("");
        waitFor(() -> "请填写拒单原因".equals(latestToast()));
        click(detail.findViewById(R.id.refuse_2));
        submitText("不在服务范围");
        waitFor(detail::isFinishing);
        synchronized (mServer) {
            JSONObject order = mServer.find("suggestions", "suggestId", 6);
            assertEquals(1, order.getInt("status"));
            assertEquals("不在服务范围", order.getString("refuseReason"));
            // Status 2 is set again so the order reappears on the sent tab, which the list is
            // still showing, for the receive path.
            order.put("status", 2);
        }

        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> rows(list).getAdapter().getCount() == 1);
        detail = openRow(list, "宠物扰民");
        confirm(list, detail, R.id.receive_2, "确认接单");
        // After it is received, the sent tab is empty and the order moves to the received tab.
        assertEquals(0, rows(list).getAdapter().getCount());
        tab(list, R.id.receive_layout);
        assertEquals(Arrays.asList("宠物扰民 已接单"), titles(list));

        detail = openRow(list, "宠物扰民");
        confirm(list, detail, R.id.in_3, "确认跟踪该订单");
        tab(list, R.id.in_layout);
        assertEquals(Arrays.asList("宠物扰民 跟踪中", "垃圾清运不及时 跟踪中"), titles(list));

        detail = openRow(list, "宠物扰民");
        confirm(list, detail, R.id.clear_4, "确认已完成");
        tab(list, R.id.clear_layout);
        assertEquals(Arrays.asList("宠物扰民 已闭环"), titles(list));
        synchronized (mServer) {
            // Closing leaves status 5 on the server, the same value the closed tab showed in the
            // first test.
            assertEquals(5, mServer.find("suggestions", "suggestId", 6).getInt("status"));
        }
    }

    // ---- helpers ----

    private RepairListActivity openList(String tile) throws Exception {
        // Logs in as admin and clicks the named tile; both tiles used here start
        // RepairListActivity.
        MainActivity main = login("admin", "123456");
        click(tile(main, tile));
        return next(main, RepairListActivity.class);
    }

    private static ListView rows(RepairListActivity list) {
        // The rows live in the ListView inside the pull-to-refresh wrapper, and every count and
        // row is read from it.
        return ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
    }

    /** Clicks a status tab and waits for its list. */
    private static void tab(RepairListActivity list, int tabId) throws Exception {
        click(list.findViewById(tabId));
        PullToRefreshListView refresh = list.findViewById(R.id.list);
        // Clicking a tab starts a reload; waiting until the wrapper stops refreshing keeps reads
        // from seeing the previous tab's rows.
        waitFor(() -> !refresh.isRefreshing());
    }

    /** Each row's title and status. */
    private static List<String> titles(RepairListActivity list) {
        ListView rows = rows(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = row(rows, i);
            // Title and status are joined by one space, as in "夜间噪音 跟踪中", so a whole tab can be
            // compared as one list.
            out.add(text(row, R.id.repair_title_txt) + " " + text(row, R.id.repair_status_txt));
        }
        return out;
    }

    /** Opens the row titled title of the current tab and waits for its detail. */
    private static RepairDetailActivity openRow(RepairListActivity list, String title) throws Exception {
        ListView rows = rows(list);
        // The first load is awaited before scanning, because an empty adapter would end the loop
        // at once and fail.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = row(rows, i);
            if (title.equals(text(row, R.id.repair_title_txt))) {
                click(row.findViewById(R.id.layout));
                RepairDetailActivity detail = next(list, RepairDetailActivity.class);
                // Waiting for the detail's root layout to be visible keeps field reads from
                // running before the detail is shown.
                waitFor(() -> detail.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
                return detail;
            }
        }
        // Reached only when no row of the current tab carries that title.
        throw new AssertionError("no row " + title);
    }

    /** Confirms the action button's dialog; the detail closes and the list reloads its tab. */
    private static void confirm(RepairListActivity list, RepairDetailActivity detail, int buttonId, String question) throws Exception {
        click(detail.findViewById(buttonId));
        CommonDialog dialog = dialog(CommonDialog.class);
        // The dialog text must equal the expected question, which also proves which action button
        // was clicked.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.content_txt)).getText().toString());
        click(dialog.findViewById(R.id.ok_layout));
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The detail's own intent goes back to the list with RESULT_OK, and the helper then waits
        // out the reload this triggers.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        PullToRefreshListView refresh = list.findViewById(R.id.list);
        waitFor(() -> !refresh.isRefreshing());
    }

    /**
     * Fills the latest SubmitTxtDialog's field and presses OK; an empty string exercises the
     * screen's empty check.
     */
    private static void submitText(String content) {
        SubmitTxtDialog dialog = dialog(SubmitTxtDialog.class);
        ((EditText) dialog.findViewById(R.id.content_edit)).setText(content);
        click(dialog.findViewById(R.id.ok_layout));
    }

    /**
     * Returns the latest dialog cast to type. The assertion fails, with the dialog's string as its
     * message, if that dialog is of another kind or is no longer showing.
     */
    private static <T extends Dialog> T dialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }
}
