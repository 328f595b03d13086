/*
 * Drives the resource and advertising screens against mServer. The home entries start
 * AdvertisementListActivity once the regions load, the list follows the region chosen in its
 * dialog, and its first row opens AdvertisementDetailActivity for booking. Booking is checked
 * field by field through its toasts and date pickers. The stored application and the booking
 * history dialog are then read back.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.activity.AdvertisementDetailActivity;
import com.mellarex.shexiangproperty.activity.AdvertisementListActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.ResourceMainActivity;
import com.mellarex.shexiangproperty.widget.dialog.AdvertisementHistoryDialog;

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Resources and advertising (资源管理): the entries, the resource lists by region, booking with
 * its date pickers, and the booking history.
 */
public class ResourceTest extends AppTestCase {

    /**
     * Both entries start the same list screen and are told apart by its title. The advertisement
     * list starts on the first region, 阳光花园, and the area list shows one site.
     */
    @Test
    public void homeOpensTheAdvertisementAndAreaListsOfTheFirstRegion() throws Exception {
        ResourceMainActivity home = openHome();
        AdvertisementListActivity ads = open(home, R.id.advertisement_img);
        assertEquals("广告管理", text(ads, R.id.title_bar_txt));
        assertEquals("阳光花园", text(ads, R.id.edit));
        AdvertisementListActivity areas = open(home, R.id.area_img);
        assertEquals("场地管理", text(areas, R.id.title_bar_txt));
        ListView list = list(areas);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("场地名称：中心广场", text(row(list, 0), R.id.name_txt));
    }

    @Test
    public void listShowsRentAndStatusAndFollowsTheChosenRegion() throws Exception {
        AdvertisementListActivity ads = open(openHome(), R.id.advertisement_img);
        ListView list = list(ads);
        // The first region has two resources: one free and one occupied, each shown with its rent.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("广告位名称：1号楼电梯广告位", text(row(list, 0), R.id.name_txt));
        assertEquals("广告位租金：¥50.00", text(row(list, 0), R.id.money_txt));
        assertEquals("空闲", text(row(list, 0), R.id.status_txt));
        assertEquals("占用中", text(row(list, 1), R.id.status_txt));

        click(ads.findViewById(R.id.edit));
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("翠湖小区", text(ads, R.id.edit));
        assertEquals("广告位名称：大堂电子屏", text(row(list, 0), R.id.name_txt));
    }

    @Test
    public void bookingWithPickedDatesRefusesEmptyFieldsAndAnEndBeforeTheStart() throws Exception {
        AdvertisementListActivity ads = open(openHome(), R.id.advertisement_img);
        AdvertisementDetailActivity detail = detail(ads);
        assertEquals("1号楼电梯广告位", text(detail, R.id.name_txt));
        assertEquals("空闲", text(detail, R.id.status_txt));
        assertEquals("¥50.00", text(detail, R.id.fee_txt));

        View submit = detail.findViewById(R.id.submit_txt);
        click(submit);
        assertEquals("请填写广告主题", latestToast());
        type(detail, R.id.title, "春节促销");
        click(submit);
        assertEquals("请填申请人姓名", latestToast());
        type(detail, R.id.name, "孙丽");
        click(submit);
        assertEquals("请填写请人号码", latestToast());
        type(detail, R.id.phone, "13900000021");
        click(submit);
        assertEquals("请选择开始日期", latestToast());
        // DatePicker months count from 0, so month 0 is January and the field shows the chosen day
        // in yyyy-MM-dd form.
        pickDate(detail, R.id.start_time, 2027, 0, 10);
        assertEquals("2027-01-10", text(detail, R.id.start_time));
        click(submit);
        assertEquals("请选择结束日期", latestToast());
        // This end date lies before the start. Submit stays clickable, and this error toast is
        // awaited rather than read at once; the screen must stay open.
        pickDate(detail, R.id.end_time, 2027, 0, 5);
        assertTrue(submit.isClickable());
        click(submit);
        waitFor(() -> "结束日期不能早于开始日期".equals(latestToast()));
        assertFalse(detail.isFinishing());

        pickDate(detail, R.id.end_time, 2027, 0, 20);
        click(submit);
        waitFor(detail::isFinishing);
        synchronized (mServer) {
            JSONArray applications = mServer.list("resourceApplications");
            // The new booking is the last stored application. sTime is midnight of the start day
            // in the default time zone, in milliseconds.
            JSONObject booked = applications.getJSONObject(applications.length() - 1);
            assertEquals(1, booked.getInt("resourceId"));
            assertEquals("春节促销", booked.getString("advertisementTitle"));
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2027-01-10").getTime(), booked.getLong("sTime"));
        }

        // The booking history, newest first; the fee is the day rent times the days booked.
        AdvertisementDetailActivity again = detail(ads);
        click(again.findViewById(R.id.history_txt));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdvertisementHistoryDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The total counts two bookings: the one just made and an older one from the server data.
        assertEquals("共2条", ((TextView) dialog.findViewById(R.id.total_txt)).getText().toString());
        ListView history = ((PullToRefreshListView) dialog.findViewById(R.id.list_view)).getRefreshableView();
        assertEquals("广告主题：春节促销", text(row(history, 0), R.id.title));
        assertEquals("广告时间：2027-01-10 ~ 2027-01-20", text(row(history, 0), R.id.time));
        // Worked fee: ¥50.00 a day from the 10th to the 20th, counting both ends, is 11 days, so
        // ¥550.00. The older row runs from the 1st to the 30th, 30 days × 50 = ¥1500.00.
        assertEquals("¥550.00", text(row(history, 0), R.id.fee));
        assertEquals("广告时间：2024-04-01 ~ 2024-04-30", text(row(history, 1), R.id.time));
        assertEquals("¥1500.00", text(row(history, 1), R.id.fee));
    }

    // ---- helpers ----

    private ResourceMainActivity openHome() throws Exception {
        MainActivity main = login("admin", "123456");
        // Logs in as admin and opens the 资源管理 tile.
        click(tile(main, "资源管理"));
        return next(main, ResourceMainActivity.class);
    }

    /** Clicks an entry: the regions load, then the list screen starts. */
    private static AdvertisementListActivity open(Activity from, int id) throws Exception {
        click(from.findViewById(id));
        // peekNextStartedActivity leaves the intent queued for next(), so waiting on it does not
        // consume the start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, AdvertisementListActivity.class);
    }

    /** Opens the first resource of the list. */
    private static AdvertisementDetailActivity detail(AdvertisementListActivity ads) throws Exception {
        ListView list = list(ads);
        // The first page is awaited before row 0 is clicked.
        waitFor(() -> list.getAdapter().getCount() > 0);
        click(row(list, 0));
        return next(ads, AdvertisementDetailActivity.class);
    }

    /** Opens the date picker of a field, sets the day and confirms. */
    private static void pickDate(Activity activity, int field, int year, int month, int day) {
        click(activity.findViewById(field));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(year, month, day);
        click(picker.findViewById(R.id.ok_txt));
        assertFalse(picker.isShowing());
    }

    private static ListView list(Activity activity) {
        // Both list screens keep their rows in the inner ListView of the list_view wrapper.
        return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }
}
