/*
 * Drives the sign-in screen: opening it from its tile with and without location permission, the
 * clock thread it runs, today's records in its list, and signing in and out. The sign device comes
 * from the sensoro.beacons system property, which is set before the screen opens or changed while
 * it runs, and cleared after each test. Records are counted on mServer's "checks" list. Record
 * rows sit below the list's header at adapter position 0, which holds the clock, the sign buttons
 * and the search area.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.SignActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Sign-in at work (上班签到).
 */
public class SignTest extends AppTestCase {

    /**
     * These are both location permissions. The tile requests them when they are missing and opens
     * the screen once they are granted.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @After
    public void clearBeacons() {
        // Clearing the property after each test keeps a beacon set in one test from being seen by
        // the next.
        System.clearProperty("sensoro.beacons");
    }

    /** Record row i (after the list's header) as the screen shows it. */
    private static View rowBelowHeader(ListView list, int i) {
        // Adapter positions count the header views first, so with one header, record 0 sits at
        // position 1.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** The list's header: clock, sign buttons and the search area. */
    private static View head(SignActivity sign) {
        ListView list = ((PullToRefreshListView) sign.findViewById(R.id.sign_list_view)).getRefreshableView();
        // Position 0 of the adapter is the header view.
        return list.getAdapter().getView(0, null, list);
    }

    private static int rows(ListView list) {
        // Counts records only, leaving out header views; 0 is the case where the empty view shows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** Logs in with the location permissions granted and opens the sign screen from its tile. */
    private SignActivity openSign() throws Exception {
        // Granting the permissions before login makes the tile open the screen directly. When they
        // are missing, the tile requests them instead, as the permission test below shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = login("admin", "123456");
        click(tile(main, "上班签到"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SignActivity sign = next(main, SignActivity.class);
        // Lets the main looper run the screen's startup work before the caller reads it.
        idle();
        return sign;
    }

    private int checksOfToday(int status) throws Exception {
        // Today's date in the yyyy.MM.dd form that checkTimeStr starts with. Only records of
        // userId 1 with the given status count: 1 for sign-in, 2 for sign-out.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        int count = 0;
        synchronized (mServer) {
            JSONArray checks = mServer.list("checks");
            for (int i = 0; i < checks.length(); i++) {
                JSONObject check = checks.getJSONObject(i);
                if (check.getInt("userId") == 1 && check.getInt("status") == status && check.getString("checkTimeStr").startsWith(today)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void tileAsksForLocationThenOpensTheSignScreen() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "上班签到"));
        // Without the permissions, the tile only requests them with PERMISSION_LOCATION.
        // Robolectric records that request as a started activity with the
        // PatrolTest.PERMISSION_REQUEST action, and nothing else starts.
        assertEquals(MainActivity.PERMISSION_LOCATION, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(PatrolTest.PERMISSION_REQUEST, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The grant result is delivered by hand, with both entries granted, and the main screen
        // then starts SignActivity.
        main.onRequestPermissionsResult(MainActivity.PERMISSION_LOCATION, LOCATION,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        SignActivity sign = next(main, SignActivity.class);
        assertEquals("上班签到", text(sign.getWindow().getDecorView(), R.id.title_bar_txt));
    }

    @Test
    public void theClockStopsWhenTheScreenCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity main = login("admin", "123456");
        click(tile(main, "上班签到"));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Snapshots the threads alive before the screen is built; the clock is the new thread
        // whose class is declared inside SignActivity.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<SignActivity> controller = Robolectric.buildActivity(SignActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Thread clock = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> !before.contains(t) && t.getClass().getEnclosingClass() == SignActivity.class).findFirst().get();
        // Destroying the screen must end that thread within the 2 s join.
        controller.pause().stop().destroy();
        clock.join(2000);
        assertFalse(clock.isAlive());
    }

    @Test
    public void todaysRecordsShowAndPullDownRefreshesThem() throws Exception {
        SignActivity sign = openSign();
        PullToRefreshListView listView = sign.findViewById(R.id.sign_list_view);
        ListView list = listView.getRefreshableView();
        // The data file's records are of other days.
        assertEquals(0, rows(list));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.empty_view).getVisibility());

        // A sign-in made elsewhere today shows after a pull-down.
        String now = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date());
        synchronized (mServer) {
            mServer.list("checks").put(new JSONObject().put("checkId", 9).put("userId", 1).put("status", 1)
                    .put("checkTimeStr", now).put("deviceId", 1));
        }
        // onRefresh starts the reload that the next wait depends on.
        listView.onRefresh();
        waitFor(() -> rows(list) == 1);
        // The newest record is numbered 1, shows its checkTimeStr unchanged, and shows status 1 as
        // 签到.
        assertEquals("1", text(rowBelowHeader(list, 0), R.id.index_txt));
        assertEquals(now, text(rowBelowHeader(list, 0), R.id.time_txt));
        assertEquals("签到", text(rowBelowHeader(list, 0), R.id.status_txt));
        assertEquals(View.GONE, sign.findViewById(R.id.empty_view).getVisibility());

        // Once it is gone from the server, the next pull-down shows the empty list again.
        synchronized (mServer) {
            JSONArray checks = mServer.list("checks");
            // Removes the record just added, which is the last one in the list.
            checks.remove(checks.length() - 1);
        }
        listView.onRefresh();
        waitFor(() -> sign.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
    }

    @Test
    public void signInAndOutNextToTheSignDevice() throws Exception {
        // Bluetooth is enabled and a beacon is named before the screen opens, so the header starts
        // with the sign buttons showing rather than the search.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        System.setProperty("sensoro.beacons", "0117C5A10001:0.01");
        SignActivity sign = openSign();
        ListView list = ((PullToRefreshListView) sign.findViewById(R.id.sign_list_view)).getRefreshableView();
        assertEquals(View.VISIBLE, head(sign).findViewById(R.id.sign_layout).getVisibility());
        assertEquals(View.GONE, head(sign).findViewById(R.id.scan_layout).getVisibility());

        click(head(sign).findViewById(R.id.sign_in_img));
        waitFor(() -> rows(list) == 1);
        assertEquals("签到", text(rowBelowHeader(list, 0), R.id.status_txt));
        click(head(sign).findViewById(R.id.sign_out_img));
        // The newest record comes first, so after signing out the sign-out record is row 0. The
        // server then holds one sign-in and one sign-out for today.
        waitFor(() -> rows(list) == 2);
        assertEquals("签退", text(rowBelowHeader(list, 0), R.id.status_txt));
        assertEquals(1, checksOfToday(1));
        assertEquals(1, checksOfToday(2));
    }

    @Test
    public void noSignDeviceInRange() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Too far away: the screen keeps searching.
        System.setProperty("sensoro.beacons", "0117C5A10001:2.5");
        SignActivity sign = openSign();
        assertEquals(View.VISIBLE, head(sign).findViewById(R.id.scan_layout).getVisibility());
        assertEquals(View.GONE, head(sign).findViewById(R.id.sign_layout).getVisibility());
        assertEquals("正在搜索签到设备，请靠近签到点", text(head(sign), R.id.scan_txt));

        // Next to a beacon that is no sign device: the server refuses.
        System.setProperty("sensoro.beacons", "0117C5B20001:0.01");
        // Advancing the main looper by one second runs the timed work posted there, and the screen
        // picks up the changed property; the sign buttons then show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, head(sign).findViewById(R.id.sign_layout).getVisibility());
        click(head(sign).findViewById(R.id.sign_in_img));
        waitFor(() -> "不在签到范围内，请靠近签到设备".equals(latestToast()));
        // The refused sign-in leaves no sign-in record for today.
        assertEquals(0, checksOfToday(1));
    }
}
