/*
 * Tests the two on-site mission lists (EquipmentActivity and NewEquipmentActivity) with their
 * detail and submit screens against the server in mServer. Before each test the user logs in,
 * permissions are granted, and a BleNfcDeviceService instance is registered so any bindService
 * call from the app gets its binder. Tests put a tag on that reader by setting the bleNfc.tag
 * system property, which teardown clears before unbinding. start() builds a list screen and waits
 * for its two missions. point() and missionStatus() read mission records under the mServer lock.
 * View lookups and the scan, photo and option helpers are the ones QualityTest defines, so both
 * test classes find views the same way.
 */
package com.mellarex.shexiangproperty;

import static com.mellarex.shexiangproperty.QualityTest.addPhoto;
import static com.mellarex.shexiangproperty.QualityTest.grant;
import static com.mellarex.shexiangproperty.QualityTest.list;
import static com.mellarex.shexiangproperty.QualityTest.row;
import static com.mellarex.shexiangproperty.QualityTest.scan;
import static com.mellarex.shexiangproperty.QualityTest.tapOption;
import static com.mellarex.shexiangproperty.QualityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.mellarex.shexiangproperty.activity.EquipmentActivity;
import com.mellarex.shexiangproperty.activity.EquipmentDetailActivity;
import com.mellarex.shexiangproperty.activity.EquipmentSubmitActivity;
import com.mellarex.shexiangproperty.activity.NewEquipmentActivity;
import com.mellarex.shexiangproperty.activity.NewEquipmentDetailActivity;
import com.mellarex.shexiangproperty.activity.NewEquipmentSubmitActivity;
import com.mellarex.shexiangproperty.model.bean.DeviceListBean;
import com.mellarex.shexiangproperty.nfclink.bleNfc.BleNfcDeviceService;
import com.mellarex.shexiangproperty.utils.SharedPrefUtil;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * On-site equipment missions: the two mission lists as the host starts them, a mission's
 * points found by QR code, by the BLE NFC reader or by a tag held to the phone, and checks kept
 * offline then sent.
 */
public class EquipmentTest extends AppTestCase {

    /**
     * Held in a field so teardown can unbind the same instance that setup registered.
     */
    private BleNfcDeviceService mReaderService;

    /**
     * Logs in. The host is a phone without NFC of its own that has the BLE NFC reader's service to
     * bind (no tag on the reader).
     */
    @Before
    public void loginAndBindReader() throws Exception {
        login("admin", "123456");
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation. Its onBind binder is then registered for the
        // service's component, so the app's bind calls connect to this instance.
        mReaderService = Robolectric.setupService(BleNfcDeviceService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BleNfcDeviceService.class), mReaderService.onBind(null));
    }

    @After
    public void releaseReader() {
        // System properties live for the whole JVM, so a tag left set here would appear on the
        // reader in the next test.
        System.clearProperty("bleNfc.tag");
        mReaderService.onUnbind(null);
    }

    /**
     * setup() drives the activity to the resumed state. Each host's mission list holds two
     * missions, so a count of 2 means the load has finished.
     */
    private static <T extends Activity> T start(Class<T> host, int listId) throws Exception {
        T activity = Robolectric.buildActivity(host).setup().get();
        ListView list = list(activity, listId);
        waitFor(() -> list.getAdapter().getCount() == 2);
        return activity;
    }

    /**
     * Walks the mission's points array and returns the point with that id, or null if there is
     * none. The lock keeps the server from changing the array during the walk.
     */
    private JSONObject point(int missionId, int pointId) throws Exception {
        synchronized (mServer) {
            JSONObject mission = mServer.find("onSiteMissions", "id", missionId);
            for (int i = 0; i < mission.getJSONArray("points").length(); i++) {
                if (mission.getJSONArray("points").getJSONObject(i).getInt("id") == pointId) {
                    return mission.getJSONArray("points").getJSONObject(i);
                }
            }
            return null;
        }
    }

    /**
     * optInt yields 0 when the mission has no status field.
     */
    private int missionStatus(int missionId) {
        synchronized (mServer) {
            return mServer.find("onSiteMissions", "id", missionId).optInt("status");
        }
    }

    @Test
    public void missionListsLoadAndAreKeptForOfflineUse() throws Exception {
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        ListView list = list(equipment, R.id.equipment_view);
        assertEquals("巡检标题：配电房月度巡检", text(row(list, 0), R.id.equipment_title_txt));
        assertEquals("未巡检", text(row(list, 0), R.id.equipment_status_txt));
        // Loading the list writes equipment.txt in the app's files directory; the offline part of
        // this test reads the missions back from it.
        assertTrue(new File(equipment.getFilesDir(), "equipment.txt").exists());

        NewEquipmentActivity newEquipment = start(NewEquipmentActivity.class, R.id.equipment_view);
        assertEquals("起始时间：2024-05-06 08:00:00", text(row(list(newEquipment, R.id.equipment_view), 1), R.id.equipment_stime_txt));
        // The new-style list keeps its missions in shared preferences through
        // SharedPrefUtil.getRoute rather than in a file.
        assertTrue(SharedPrefUtil.getRoute(newEquipment).contains("消防设施周检"));

        // Offline: the lists come from what was kept.
        System.setProperty("property.server", "http://127.0.0.1:1");
        ((PullToRefreshBase<?>) equipment.findViewById(R.id.equipment_view)).onRefresh();
        waitFor(() -> equipment.getString(R.string.net_error).equals(latestToast()));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("巡检标题：配电房月度巡检", text(row(list, 0), R.id.equipment_title_txt));
    }

    @Test
    public void missionPointIsFoundByQrCodeAndByTheBleNfcReader() throws Exception {
        // The tag is set before the screens start, so the reader reports it as soon as the detail
        // screen connects.
        System.setProperty("bleNfc.tag", "04C3D4E5F60718");
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        click(row(list(equipment, R.id.equipment_view), 0).findViewById(R.id.equipment_layout));
        EquipmentDetailActivity detail = next(equipment, EquipmentDetailActivity.class);
        ListView points = list(detail, R.id.equipmentdetail_list_view);
        assertEquals("设备名：1号变压器", text(row(points, 0), R.id.devicename_txt));

        // The reader connects and reads the tag of point 12's device.
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(EquipmentSubmitActivity.class.getName()));
        assertEquals("外接NFC模块连接成功", text(detail.getWindow().getDecorView(), R.id.devicelink));
        // Taking the reader's intent off the queue means next() below gets the intent started by
        // the QR scan.
        Intent byNfc = shadowOf(detail).getNextStartedActivity();
        assertEquals(EquipmentSubmitActivity.class.getName(), byNfc.getComponent().getClassName());
        // The data extra carries the matched OnSitePointListBean, here point 12.
        assertEquals(12, ((DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean) byNfc.getSerializableExtra("data")).getId());

        // Tapping a point's row starts the scanner, and scan() answers with the code of that
        // point's device.
        click(row(points, 0).findViewById(R.id.layout));
        scan(detail, "DEV-101");
        EquipmentSubmitActivity submit = next(detail, EquipmentSubmitActivity.class);
        assertEquals("设备名称：1号变压器", text(submit.getWindow().getDecorView(), R.id.equipmentsubmit_name_txt));
    }

    @Test
    public void anUnknownTagIsReported() throws Exception {
        // This id belongs to no point in the mission, so the detail screen reports it in a toast
        // instead of opening a submit screen.
        System.setProperty("bleNfc.tag", "0411223344556677");
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        click(row(list(equipment, R.id.equipment_view), 1).findViewById(R.id.equipment_layout));
        EquipmentDetailActivity detail = next(equipment, EquipmentDetailActivity.class);
        waitFor(() -> "巡检任务中没有此巡检设备ID：0411223344556677".equals(latestToast()));
    }

    @Test
    public void aTagHeldToThePhoneOpensItsPointInBothMissionLists() throws Exception {
        // phoneWithNfc gives the host its own NFC. The detail screen then asks for a card to be
        // held to the phone instead of using the BLE reader.
        phoneWithNfc();
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        click(row(list(equipment, R.id.equipment_view), 0).findViewById(R.id.equipment_layout));
        EquipmentDetailActivity detail = next(equipment, EquipmentDetailActivity.class);
        assertEquals("请将卡片靠近手机！", text(detail, R.id.devicelink));
        // holdTag delivers these bytes as the tag id. They match the device 低压配电柜, so its point's
        // submit screen opens.
        holdTag(detail, new byte[]{0x04, (byte) 0xC3, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 0x07, 0x18});
        EquipmentSubmitActivity submit = next(detail, EquipmentSubmitActivity.class);
        assertEquals("设备名称：低压配电柜", text(submit, R.id.equipmentsubmit_name_txt));

        NewEquipmentActivity newEquipment = start(NewEquipmentActivity.class, R.id.equipment_view);
        click(row(list(newEquipment, R.id.equipment_view), 1).findViewById(R.id.equipment_layout));
        NewEquipmentDetailActivity newDetail = next(newEquipment, NewEquipmentDetailActivity.class);
        // The new-style detail reacts to a held tag the same way, opening the point whose device
        // is 消防水泵.
        holdTag(newDetail, new byte[]{0x04, (byte) 0xD4, (byte) 0xE5, (byte) 0xF6, 0x07, 0x18, 0x29});
        NewEquipmentSubmitActivity newSubmit = next(newDetail, NewEquipmentSubmitActivity.class);
        assertEquals("设备名称：消防水泵", text(newSubmit, R.id.equipmentsubmit_name_txt));
    }

    @Test
    public void eachDeviceModelOfAPointShowsAndSendsOnlyItsOwnTemplates() throws Exception {
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        ListView missions = list(equipment, R.id.equipment_view);
        // The first point gets the second mission's pump model beside its own transformer model.
        DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean.DeviceModelListBean pump =
                ((DeviceListBean.PatrolPointInfoListBean) missions.getAdapter().getItem(1)).getOnSitePointList().get(0).getDeviceModelList().get(0);
        click(row(missions, 0).findViewById(R.id.equipment_layout));
        EquipmentDetailActivity detail = next(equipment, EquipmentDetailActivity.class);
        ListView points = list(detail, R.id.equipmentdetail_list_view);
        ((DeviceListBean.PatrolPointInfoListBean.OnSitePointListBean) points.getAdapter().getItem(0)).getDeviceModelList().add(pump);
        click(row(points, 0).findViewById(R.id.layout));
        scan(detail, "DEV-101");
        EquipmentSubmitActivity submit = next(detail, EquipmentSubmitActivity.class);

        ViewGroup models = submit.findViewById(R.id.equipmentsubmit_options_layout);
        // Each model block holds only its own templates: the transformer block has two rows and
        // the pump block has one.
        assertEquals(2, ((ViewGroup) models.getChildAt(0).findViewById(R.id.device_layout)).getChildCount());
        assertEquals(1, ((ViewGroup) models.getChildAt(1).findViewById(R.id.device_layout)).getChildCount());
        // getJSONString builds the payload the submit would send. Its devicesModel counts per
        // model equal the rows shown, 2 and 1.
        JSONArray sent = new JSONArray(submit.getJSONString());
        assertEquals(2, sent.getJSONObject(0).getJSONArray("devicesModel").length());
        assertEquals(1, sent.getJSONObject(1).getJSONArray("devicesModel").length());
    }

    @Test
    public void checkIsKeptOfflineAndSentWithTheNextLoad() throws Exception {
        EquipmentActivity equipment = start(EquipmentActivity.class, R.id.equipment_view);
        click(row(list(equipment, R.id.equipment_view), 0).findViewById(R.id.equipment_layout));
        EquipmentDetailActivity detail = next(equipment, EquipmentDetailActivity.class);
        ListView points = list(detail, R.id.equipmentdetail_list_view);
        click(row(points, 0).findViewById(R.id.layout));
        scan(detail, "DEV-101");
        EquipmentSubmitActivity submit = next(detail, EquipmentSubmitActivity.class);

        ViewGroup models = submit.findViewById(R.id.equipmentsubmit_options_layout);
        // tapOption picks option 1 of template 0 in the first model's block.
        tapOption((ViewGroup) models.getChildAt(0).findViewById(R.id.device_layout), 0, 1);
        // The third star sets the score that later reaches the server as 3.
        click(submit.findViewById(R.id.equipmentsubmit_stars_3));
        type(submit, R.id.equipmentsubmit_suggest_edit, "温度偏高");
        addPhoto(submit, submit.findViewById(R.id.equipmentsubmit_grid_view));
        click(submit.findViewById(R.id.equipmentsubmit_submit_txt));
        // Submitting finishes at once with result code 44. No server call is made, and the check
        // is kept on the device.
        assertTrue(submit.isFinishing());
        assertEquals(44, shadowOf(submit).getResultCode());
        // Feeding 44 back to the detail marks the row with its actual patrol time.
        shadowOf(detail).receiveResult(submit.getIntent(), 44, null);
        assertTrue(text(row(points, 0), R.id.time_txt).startsWith("实际巡更时间："));
        // Status 0 on the server point shows the check has not been sent yet.
        assertEquals(0, point(1, 11).optInt("status"));

        // The next load sends the kept check first.
        ((PullToRefreshBase<?>) equipment.findViewById(R.id.equipment_view)).onRefresh();
        ListView missions = list(equipment, R.id.equipment_view);
        waitFor(() -> "巡检中".equals(text(row(missions, 0), R.id.equipment_status_txt)));
        JSONObject point = point(1, 11);
        assertEquals(3, point.getInt("score"));
        assertEquals("温度偏高", point.getString("advicement"));
        assertEquals(1, point.getJSONArray("goods_pic").length());
        assertEquals(2, missionStatus(1));
        // The kept-check file is removed once it has been sent.
        assertTrue(!new File(equipment.getFilesDir(), "suggestsubmit.txt").exists());
    }

    @Test
    public void newMissionCheckIsKeptOfflineAndSentWithTheNextLoad() throws Exception {
        NewEquipmentActivity equipment = start(NewEquipmentActivity.class, R.id.equipment_view);
        click(row(list(equipment, R.id.equipment_view), 1).findViewById(R.id.equipment_layout));
        NewEquipmentDetailActivity detail = next(equipment, NewEquipmentDetailActivity.class);
        ListView points = list(detail, R.id.equipmentdetail_list_view);
        assertEquals("地点：3栋消防泵房", text(row(points, 0), R.id.addressname_txt));

        // The title bar's scan finds the point by its device's code.
        click(detail.findViewById(R.id.title_bar_setting_img));
        scan(detail, "DEV-103");
        NewEquipmentSubmitActivity submit = next(detail, NewEquipmentSubmitActivity.class);
        click(submit.findViewById(R.id.equipmentsubmit_stars_5));
        type(submit, R.id.equipmentsubmit_suggest_edit, "压力正常");
        click(submit.findViewById(R.id.equipmentsubmit_submit_txt));
        assertTrue(submit.isFinishing());
        shadowOf(detail).receiveResult(submit.getIntent(), 44, null);
        assertTrue(text(row(points, 0), R.id.time_txt).startsWith("实际巡检时间："));
        // The new-style check is kept in shared preferences through SharedPrefUtil.getMaintenance
        // rather than in a file.
        assertTrue(SharedPrefUtil.getMaintenance(detail).contains("压力正常"));

        ((PullToRefreshBase<?>) equipment.findViewById(R.id.equipment_view)).onRefresh();
        ListView missions = list(equipment, R.id.equipment_view);
        // After the refresh sends it, mission 2 shows 已巡检 with status 1, and the kept value is
        // emptied.
        waitFor(() -> "已巡检".equals(text(row(missions, 1), R.id.equipment_status_txt)));
        assertEquals(5, point(2, 21).getInt("score"));
        assertEquals(1, missionStatus(2));
        assertEquals("", SharedPrefUtil.getMaintenance(equipment));
    }
}
