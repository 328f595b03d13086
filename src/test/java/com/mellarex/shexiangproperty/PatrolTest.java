/*
 * Exercises the patrol screens: the route list and its location-permission gate, checking points
 * in along a route by QR scan, by a beacon system property or by an NFC tag, and binding a tag id
 * to a named point. Tests log in as admin, move between screens with next(), and read point
 * records from mServer to see whether a check-in was stored. Points are checked in order: tests
 * that check in take point 1 first, and those that then try point 2 without its code or beacon
 * expect a refusal naming that point. The @After hook clears the beacon property that one test
 * sets, so it cannot leak into later tests.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.NFCActivity;
import com.mellarex.shexiangproperty.activity.PatrolDetailActivity;
import com.mellarex.shexiangproperty.activity.PatrolDetailActivity2;
import com.mellarex.shexiangproperty.activity.PatrolListActivity;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Patrol (电子巡更) and NFC points.
 */
public class PatrolTest extends AppTestCase {

    /** The host's permission dialog. */
    static final String PERMISSION_REQUEST = "android.content.pm.action.REQUEST_PERMISSIONS";

    @After
    public void clearBeacons() {
        // System properties outlive a single test, so the value set by the beacon test is removed
        // after every test.
        System.clearProperty("sensoro.beacons");
    }

    /** Row i of a pull-to-refresh list as the screen shows it. */
    static View row(PullToRefreshListView list, int i) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so it works
        // before layout. The view is a snapshot, so waits that expect a change call row() again
        // each time.
        ListView view = list.getRefreshableView();
        return view.getAdapter().getView(i, null, view);
    }

    private JSONObject point(int id) {
        synchronized (mServer) {
            // Reads a patrolPoints record by pointId under mServer's lock.
            return mServer.find("patrolPoints", "pointId", id);
        }
    }

    private PatrolListActivity openList() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "电子巡更"));
        // Waits until main has queued an activity start before next() takes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PatrolListActivity list = next(main, PatrolListActivity.class);
        PullToRefreshListView listView = list.findViewById(R.id.patrol_list_view);
        // Two routes are expected; the wait lasts until the adapter holds both.
        waitFor(() -> listView.getRefreshableView().getAdapter().getCount() == 2);
        return list;
    }

    private PatrolDetailActivity2 openRoute(PatrolListActivity list, int i) throws Exception {
        click(row((PullToRefreshListView) list.findViewById(R.id.patrol_list_view), i).findViewById(R.id.layout));
        PatrolDetailActivity2 detail = next(list, PatrolDetailActivity2.class);
        PullToRefreshListView points = detail.findViewById(R.id.list_view);
        // Returns once the route has at least one point row.
        waitFor(() -> points.getRefreshableView().getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void routeListOpensTheRouteAfterLocationPermission() throws Exception {
        PatrolListActivity list = openList();
        PullToRefreshListView listView = list.findViewById(R.id.patrol_list_view);
        View first = row(listView, 0);
        assertEquals("夜间巡更路线A", text(first, R.id.name_txt));
        assertEquals("巡更时间：20:00 ~ 22:00", text(first, R.id.time_txt));
        assertEquals("未巡更", text(first, R.id.is_clear_txt));
        View second = row(listView, 1);
        assertEquals("已巡更", text(second, R.id.is_clear_txt));
        assertEquals(R.drawable.patrol_list_is_clear_shape,
                shadowOf(second.findViewById(R.id.is_clear_txt).getBackground()).getCreatedFromResId());

        // Without the location permissions the row asks for them; the grant opens the route.
        click(first.findViewById(R.id.layout));
        // The click only requests the permissions, with code PERMISSION_LOCATION. The one queued
        // start is the permission dialog, and the following assertNull shows the route screen was
        // not started as well.
        assertEquals(PatrolListActivity.PERMISSION_LOCATION, shadowOf(list).getLastRequestedPermission().requestCode);
        assertEquals(PERMISSION_REQUEST, shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(list).getNextStartedActivity());
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // The test delivers the permission result to the list itself; with both permissions
        // granted, the list then starts PatrolDetailActivity2.
        list.onRequestPermissionsResult(PatrolListActivity.PERMISSION_LOCATION, location,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        PatrolDetailActivity2 detail = next(list, PatrolDetailActivity2.class);
        assertEquals("夜间巡更路线A", text(detail.getWindow().getDecorView(), R.id.name));
        PullToRefreshListView points = detail.findViewById(R.id.list_view);
        // Route A has three points, read in order from the adapter.
        waitFor(() -> points.getRefreshableView().getAdapter().getCount() == 3);
        assertEquals("地点：1号楼大堂", text(row(points, 0), R.id.name_txt));
        assertEquals("要求签到时间：20:00", text(row(points, 0), R.id.request_time_txt));
    }

    @Test
    public void scanningAPointsCodeChecksItIn() throws Exception {
        // The camera is granted as well, so the row click starts CaptureActivity instead of asking
        // for a permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        PatrolListActivity list = openList();
        PatrolDetailActivity2 detail = openRoute(list, 0);
        PullToRefreshListView points = detail.findViewById(R.id.list_view);

        // The scan screen's answer: result 161 with the decoded text.
        click(row(points, 0).findViewById(R.id.layout));
        Intent scan = shadowOf(detail).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(detail).receiveResult(scan, CaptureActivity.RESULT_CODE_QR_SCAN,
                new Intent().putExtra(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN, "0117C5B20001"));
        // After the check-in, the first row's time line shows the actual patrol time, the second
        // point stays 未巡更, and point 1's status is true on the server.
        waitFor(() -> text(row(points, 0), R.id.time_txt).startsWith("实际巡更时间："));
        assertEquals("未巡更", text(row(points, 1), R.id.time_txt));
        assertTrue(point(1).getBoolean("status"));

        // A code that is not the next point's is refused.
        click(row(points, 1).findViewById(R.id.layout));
        // The second row's scan returns a different code; the toast names the next point, 地下车库入口,
        // and point 2 stays unchecked.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), CaptureActivity.RESULT_CODE_QR_SCAN,
                new Intent().putExtra(CaptureActivity.INTENT_EXTRA_KEY_QR_SCAN, "0117C5B20003"));
        waitFor(() -> "未识别到巡更点“地下车库入口”，请到该点签到".equals(latestToast()));
        assertFalse(point(2).getBoolean("status"));

        // Back on the list, which reloads on the screen's RESULT_OK: the route is under way.
        detail.finish();
        // The finished detail's own result code and intent are handed back. The list reloads and
        // shows the route as 巡更中, now that one of its three points is checked in.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        PullToRefreshListView listView = list.findViewById(R.id.patrol_list_view);
        waitFor(() -> "巡更中".equals(text(row(listView, 0), R.id.is_clear_txt)));
    }

    @Test
    public void beaconsInRangeCheckInTheNextPoint() throws Exception {
        // Only logs in. The detail screen is built directly from an intent carrying route id 1 and
        // its name, skipping the list.
        login("admin", "123456");
        // Bluetooth is switched on and the beacon property is set before the screen is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The property holds two id:value entries. With it set, the first tap on patrol_img checks
        // in point 1 and the second is refused.
        System.setProperty("sensoro.beacons", "0117C5B20001:0.8,0117C5A10001:6.5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatrolDetailActivity.class)
                .putExtra(PatrolDetailActivity.KEY_ID, 1).putExtra(PatrolDetailActivity.KEY_NAME, "夜间巡更路线A");
        PatrolDetailActivity detail = Robolectric.buildActivity(PatrolDetailActivity.class, intent).setup().get();
        ViewGroup rows = detail.findViewById(R.id.point_layout);
        // Three point rows are expected, each starting as 未巡更.
        waitFor(() -> rows.getChildCount() == 3);
        assertEquals("巡更点：1号楼大堂", text(rows.getChildAt(0), R.id.point_name_txt));
        assertEquals("未巡更", text(rows.getChildAt(0), R.id.time_txt));

        click(detail.findViewById(R.id.patrol_img));
        waitFor(() -> text(rows.getChildAt(0), R.id.time_txt).startsWith("实际巡更时间："));
        assertTrue(point(1).getBoolean("status"));
        assertEquals("未巡更", text(rows.getChildAt(1), R.id.time_txt));

        // The next point's beacon is not in range: refused.
        click(detail.findViewById(R.id.patrol_img));
        waitFor(() -> "未识别到巡更点“地下车库入口”，请到该点签到".equals(latestToast()));
        assertFalse(point(2).getBoolean("status"));
    }

    @Test
    public void aTagHeldToThePhoneChecksInTheNextPoint() throws Exception {
        // phoneWithNfc() runs before any screen is built, and the location permissions let the
        // route row open without a request.
        phoneWithNfc();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        PatrolDetailActivity2 detail = openRoute(openList(), 0);
        PullToRefreshListView points = detail.findViewById(R.id.list_view);
        // No click is needed: holding the tag alone checks in the first point.
        holdTag(detail, new byte[]{0x01, 0x17, (byte) 0xC5, (byte) 0xB2, 0x00, 0x01});
        waitFor(() -> text(row(points, 0), R.id.time_txt).startsWith("实际巡更时间："));
        assertTrue(point(1).getBoolean("status"));
    }

    @Test
    public void nfcTagIsBoundToANamedPoint() throws Exception {
        phoneWithNfc();
        MainActivity main = login("admin", "123456");
        // The binding screen opens from the main screen's left_nfc_layout.
        click(main.findViewById(R.id.left_nfc_layout));
        NFCActivity nfc = next(main, NFCActivity.class);
        View submit = nfc.findViewById(R.id.submit_txt);

        // Empty fields: nothing is sent.
        click(submit);
        idle();
        assertNull(latestToast());

        // A tag held to the phone fills the tag field with its id in hex.
        holdTag(nfc, new byte[]{0x04, (byte) 0xA1, 0x5C, 0x7E});
        // The four bytes appear as lower-case hex, two digits a byte, in the order held: 04 a1 5c
        // 7e.
        assertEquals("04a15c7e", text(nfc.getWindow().getDecorView(), R.id.nfc_edit));

        type(nfc, R.id.point_edit, "东门");
        click(submit);
        // An unknown point name is refused with a toast.
        waitFor(() -> "巡更点“东门”不存在".equals(latestToast()));

        type(nfc, R.id.point_edit, "北门岗亭");
        click(submit);
        // With a known point name the bind succeeds: the tag field is emptied and point 3 stores
        // the id as its snCode.
        waitFor(() -> "提交成功".equals(latestToast()));
        assertEquals("", text(nfc.getWindow().getDecorView(), R.id.nfc_edit));
        assertEquals("04a15c7e", point(3).getString("snCode"));
    }
}
