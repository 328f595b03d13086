/*
 * Exercises the door-key screens from the 门禁管理 tile. The first test checks how the key list
 * follows region choice and search. The second opens a key's detail screen, issues the key with a
 * picked date and door, and checks the server records and the list once the detail returns. open()
 * logs in and reaches the list. list() unwraps the pull-to-refresh widget to its ListView, and
 * text() reads a view as a TextView. Server records are read inside synchronized (mServer), as
 * every test here does.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.KeyDetailActivity;
import com.mellarex.shexiangproperty.activity.KeyListActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Door access keys (门禁管理).
 */
public class DoorTest extends AppTestCase {

    @Test
    public void keyListFollowsRegionChoiceAndSearch() throws Exception {
        // open() returns once the key list has started, with the region field already set to the
        // first region.
        KeyListActivity keys = open();
        assertEquals("阳光花园", text(keys.findViewById(R.id.region_edit)));
        ListView list = list(keys);
        // Rows arrive from the server after the screen starts, so waitFor polls until the region's
        // two keys are shown; an immediate check would see an empty list.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("用户姓名：陈明", text(list.getChildAt(0).findViewById(R.id.user_name_txt)));
        assertEquals("所属小区：阳光花园", text(list.getChildAt(0).findViewById(R.id.region_txt)));

        // With the search field empty, the search button shows a toast and does not query.
        click(keys.findViewById(R.id.select_layout));
        assertEquals("请输入姓名或手机号码", latestToast());
        ((EditText) keys.findViewById(R.id.goods_edit)).setText("0003");
        click(keys.findViewById(R.id.select_layout));
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("用户姓名：陈晓东", text(list.getChildAt(0).findViewById(R.id.user_name_txt)));

        click(keys.findViewById(R.id.region_edit));
        // The region field opens a dialog with a list; performItemClick at position 1 picks the
        // second region without needing a row view.
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        regions.performItemClick(null, 1, 1);
        // idle drains the main looper so the pick's handlers have run before the field is read.
        idle();
        assertEquals("翠湖小区", text(keys.findViewById(R.id.region_edit)));
        // Choosing a region clears the search text. The wait checks the name as well as the count,
        // because the earlier search result also had one row.
        assertEquals("", text(keys.findViewById(R.id.goods_edit)));
        waitFor(() -> list.getChildCount() == 1
                && "用户姓名：刘芳".equals(text(list.getChildAt(0).findViewById(R.id.user_name_txt))));
    }

    @Test
    public void keyIsIssuedWithPickedDateAndDoorsAndLeavesTheList() throws Exception {
        KeyListActivity keys = open();
        ListView list = list(keys);
        waitFor(() -> list.getChildCount() == 2);
        click(list.getChildAt(0));
        // The request intent is kept before next() opens the detail screen, because the same
        // intent is handed back to the list later with RESULT_OK.
        Intent request = shadowOf(keys).peekNextStartedActivity();
        KeyDetailActivity detail = next(keys, KeyDetailActivity.class);
        assertEquals("陈明", text(detail.findViewById(R.id.name_txt)));
        ViewGroup doors = detail.findViewById(R.id.list_layout);
        // Door rows load from the server, so the test waits for all three before reading the
        // third.
        waitFor(() -> doors.getChildCount() == 3);
        assertEquals("3栋单元门", text(doors.getChildAt(2).findViewById(R.id.door_name_txt)));

        // Submit stays disabled until a date is set and a door is ticked.
        View submit = detail.findViewById(R.id.submit_txt);
        assertFalse(submit.isClickable());
        // Ticking a door alone keeps submit disabled, which shows the date is also required.
        click(doors.getChildAt(1).findViewById(R.id.select_img));
        assertFalse(submit.isClickable());

        click(detail.findViewById(R.id.time_edit));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2026, 11, 31);
        click(picker.findViewById(R.id.ok_txt));
        assertEquals("2026-12-31", text(detail.findViewById(R.id.time_edit)));
        assertTrue(submit.isClickable());

        click(submit);
        // The detail finishes only after the server answers the submit, so the wait is needed
        // before the result code is read.
        waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        synchronized (mServer) {
            // The application moves to status 1, and the key for user 11 holds only door 2, the
            // row ticked at index 1, with the picked date.
            assertEquals(1, mServer.find("accessApplications", "applicationId", 1).optInt("applicationStatus"));
            JSONObject key = mServer.find("accessKeys", "userId", 11);
            assertEquals("[2]", key.optJSONArray("doorIds").toString());
            assertEquals("2026-12-31", key.optString("assignTimeStr"));
        }

        // Returning RESULT_OK makes the list reload, and the issued key no longer appears, so one
        // of the two rows remains.
        shadowOf(keys).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("用户姓名：陈晓东", text(list.getChildAt(0).findViewById(R.id.user_name_txt)));
    }

    private KeyListActivity open() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "门禁管理"));
        // The tile's click may start the list screen after click() returns, so the test polls for
        // the started intent before next() uses it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, KeyListActivity.class);
    }

    private static ListView list(Activity activity) {
        return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
