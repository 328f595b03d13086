/*
 * Tests the inspection lists opened from the 品质巡检 and 设备巡检 tiles, and the detail screen where an
 * item is inspected and submitted. Static helpers play the host's parts. scan() runs
 * CaptureActivity against a fake surface and generated camera frames, addPhoto() answers the
 * gallery request with a JPEG file, and tapOption() clicks an option in the detail's option
 * groups. Submitted results are read back from mServer under its lock, so each test checks both
 * the screen and the stored record. That includes a record changed on the server while its screen
 * was open.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.util.PullToRefreshBase;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.QualityDetailActivity;
import com.mellarex.shexiangproperty.activity.QualityExamineListActivity;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Quality and equipment inspection: the lists behind the 品质巡检 and 设备巡检 tiles, the
 * scan screen, and inspecting and submitting an item.
 */
public class QualityTest extends AppTestCase {

    // ---- helpers (EquipmentTest uses the list, row and scan helpers too) ----

    static ListView list(Activity activity, int id) {
        // The view with this id is a PullToRefreshBase whose refreshable view is the ListView
        // holding the adapter; the cast to ListView is unchecked.
        return ((PullToRefreshBase<ListView>) activity.findViewById(id)).getRefreshableView();
    }

    /** Row i of the list, made by its adapter as the list would. */
    static View row(AdapterView<?> list, int i) {
        // Passes no recycled view, so the row exists before layout and reflects the adapter's data
        // at call time.
        return list.getAdapter().getView(i, null, list);
    }

    static void grant(String... permissions) {
        // Grants to the application itself, so tests call it before opening the screen that needs
        // the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** A camera preview frame (NV21, the camera's preview size) showing the QR code, or none. */
    static byte[] frame(Camera camera, String code) throws Exception {
        // The buffer is NV21: a luminance plane of width × height bytes, followed by chroma of
        // half that size.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Luminance is white (0xFF) and chroma is 0x80, the neutral value, so a frame without a
        // code is plain white.
        Arrays.fill(frame, (byte) 0xFF);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 0x80);
        if (code != null) {
            // The code is a square 80 rows shorter than the frame, drawn 40 rows from the top and
            // centred across. For a 640×480 preview the buffer is 460800 bytes and the square is
            // 400 dots, covering columns 120 to 519 and rows 40 to 439.
            int side = size.height - 80;
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (matrix.get(x, y)) {
                        // Only luminance bytes are set to 0, black; the chroma stays neutral.
                        frame[(y + 40) * size.width + x + (size.width - side) / 2] = 0;
                    }
                }
            }
        }
        return frame;
    }

    /**
     * Plays the host's part for the scan screen that from started: the preview surface comes up,
     * then the camera delivers a frame without a code (nothing happens) and one with the code. Hands
     * the scan screen's answer back to from.
     */
    static void scan(Activity from, String code) throws Exception {
        // Takes the start that from queued for a result, checks it targets CaptureActivity, and
        // builds that screen from the same intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        SurfaceView preview = capture.findViewById(R.id.capture_preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Each registered callback is told the surface exists, after which the camera must be
        // previewing. Copying the callbacks to an array first keeps the loop intact if a callback
        // changes the holder's list.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        // mCamera is private, so reflection reads it to drive the camera's preview callback.
        Field field = CaptureActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        assertTrue(shadowOf(camera).isPreviewing());

        // A blank frame must leave the screen open. The frame with the code must finish it with
        // result 161 and the text under qr_scan_result, which is then handed to from.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        assertFalse(capture.isFinishing());
        shadowOf(camera).invokePreviewCallback(frame(camera, code));
        assertTrue(capture.isFinishing());
        assertEquals(161, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        assertEquals(code, result.getStringExtra("qr_scan_result"));
        shadowOf(from).receiveResult(started.intent, 161, result);
        idle();
    }

    /** Adds one photo through the add tile and the 从相册选择 choice, playing the gallery app. */
    static void addPhoto(Activity activity, AdapterView<?> grid) throws Exception {
        // The add tile is the grid's last cell, so count minus one finds it however many photos
        // are already there.
        click(row(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galley_layout));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        // A new BufferedImage starts all zero, so this writes a black 48 × 48 JPEG in the screen's
        // cache directory, returned as a file Uri with RESULT_OK.
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** Taps option i of option group g in the options layout. */
    static void tapOption(ViewGroup groups, int g, int i) {
        // Group g is the g-th child of groups, and its R.id.layout holds the option views in
        // order.
        ViewGroup group = (ViewGroup) groups.getChildAt(g).findViewById(R.id.layout);
        click(group.getChildAt(i));
    }

    private QualityExamineListActivity openList(MainActivity main, String tileName) throws Exception {
        // Clicking a tile on a main screen that is already open starts a further list, as the
        // first test does for 设备巡检.
        click(tile(main, tileName));
        QualityExamineListActivity list = next(main, QualityExamineListActivity.class);
        ListView listView = list(list, R.id.quality_list_view);
        // Each list is expected to hold two items before the test goes on.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        return list;
    }

    private JSONObject record(String key, String idKey, int id) {
        // Reads a record of collection key by idKey under mServer's lock.
        synchronized (mServer) {
            return mServer.find(key, idKey, id);
        }
    }

    // ---- tests ----

    @Test
    public void listsShowQualityAndDeviceInspectionsAndPullRefreshes() throws Exception {
        MainActivity main = login("admin", "123456");
        QualityExamineListActivity quality = openList(main, "品质巡检");
        ListView listView = list(quality, R.id.quality_list_view);
        View first = row(listView, 0);
        assertEquals("巡检标题：大堂保洁检查", text(first, R.id.quality_title_txt));
        assertEquals("巡检位置：阳光花园1栋大堂", text(first, R.id.location_txt));
        assertEquals("未巡检", text(first, R.id.status_txt));

        // The stored record changes behind the screen. onRefresh reloads the list, and row() is
        // rebuilt on each check until row 1 shows 已巡检.
        record("qualityInspections", "qualityId", 2).put("status", true);
        ((PullToRefreshBase<?>) quality.findViewById(R.id.quality_list_view)).onRefresh();
        waitFor(() -> "已巡检".equals(text(row(listView, 1), R.id.status_txt)));

        QualityExamineListActivity device = openList(main, "设备巡检");
        // The second device is already inspected when the list first loads.
        View second = row(list(device, R.id.quality_list_view), 1);
        assertEquals("设备名称：二次供水泵", text(second, R.id.name_txt));
        assertEquals("类型：给排水", text(second, R.id.type_name_txt));
        assertEquals("已巡检", text(second, R.id.status_txt));
    }

    @Test
    public void scanOpensTheScannedDeviceAndItsInspectionIsSubmitted() throws Exception {
        grant(Manifest.permission.CAMERA);
        MainActivity main = login("admin", "123456");
        QualityExamineListActivity list = openList(main, "设备巡检");
        ListView listView = list(list, R.id.quality_list_view);

        // Another device's code: the screen offers a new scan.
        click(row(listView, 0).findViewById(R.id.layout));
        // The first scan returns another device's code, so the list stays open and a dialog offers
        // a new scan.
        scan(list, "DEV-0002");
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("不是该设备！是否重新扫描？", text(dialog, R.id.content_txt));
        // Confirming starts a fresh scan, which the next scan() call plays with the right code.
        click(dialog.findViewById(R.id.ok_layout));
        scan(list, "DEV-0001");
        QualityDetailActivity detail = next(list, QualityDetailActivity.class);
        ViewGroup options = detail.findViewById(R.id.options_layout);
        waitFor(() -> options.getChildCount() == 2);
        assertEquals("巡检标题：电梯月检", text(detail.getWindow().getDecorView(), R.id.quality_title_txt));

        // Option 1 of group 1, five stars and the remark are stored as ischecked 1 at
        // result[1].option[1], score 5 and deviceAdvice.
        tapOption(options, 1, 1);
        click(detail.findViewById(R.id.stars_5));
        type(detail, R.id.suggest_edit, "紧急呼叫按钮失灵");
        click(detail.findViewById(R.id.submit_txt));
        waitFor(detail::isFinishing);
        JSONObject item = record("deviceInspections", "deviceInspectionId", 1);
        assertTrue(item.getBoolean("status"));
        assertEquals(5, item.getInt("score"));
        assertEquals("紧急呼叫按钮失灵", item.getString("deviceAdvice"));
        assertEquals(1, item.getJSONArray("result").getJSONObject(1).getJSONArray("option").getJSONObject(1).getInt("ischecked"));

        // The list hears of the submit only when handed the detail's intent with RESULT_OK; row 0
        // then reloads as 已巡检.
        shadowOf(list).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> "已巡检".equals(text(row(listView, 0), R.id.status_txt)));
    }

    @Test
    public void aTagHeldToThePhoneOpensItsDevice() throws Exception {
        phoneWithNfc();
        QualityExamineListActivity list = openList(login("admin", "123456"), "设备巡检");
        // A three-byte tag matches no device and only toasts; the seven-byte tag opens its
        // device's detail.
        holdTag(list, new byte[]{0x04, 0x11, 0x22});
        assertEquals("无该设备", latestToast());
        holdTag(list, new byte[]{0x04, (byte) 0xE5, (byte) 0xF6, 0x07, 0x18, 0x29, 0x30});
        QualityDetailActivity detail = next(list, QualityDetailActivity.class);
        waitFor(() -> "巡检标题：电梯月检".equals(text(detail, R.id.quality_title_txt)));
    }

    @Test
    public void qualityInspectionSubmitsOptionsStarsRemarksAndPhoto() throws Exception {
        // The storage permission is granted before the photo is added.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("admin", "123456");
        QualityExamineListActivity list = openList(main, "品质巡检");
        click(row(list(list, R.id.quality_list_view), 0).findViewById(R.id.layout));
        QualityDetailActivity detail = next(list, QualityDetailActivity.class);
        ViewGroup options = detail.findViewById(R.id.options_layout);
        waitFor(() -> options.getChildCount() == 2);
        assertEquals("楼宇楼层：1栋1层", text(detail.getWindow().getDecorView(), R.id.building_txt));

        tapOption(options, 1, 1);
        click(detail.findViewById(R.id.stars_4));
        type(detail, R.id.suggest_edit, "玻璃门有指纹");
        AdapterView<?> grid = detail.findViewById(R.id.grid_view);
        addPhoto(detail, grid);
        // The grid now counts two cells while the record below stores one picture, the other cell
        // being the add tile.
        assertEquals(2, grid.getAdapter().getCount());
        click(detail.findViewById(R.id.submit_txt));
        waitFor(detail::isFinishing);

        JSONObject item = record("qualityInspections", "qualityId", 1);
        assertTrue(item.getBoolean("status"));
        assertEquals(4, item.getInt("score"));
        assertEquals("玻璃门有指纹", item.getString("inspectionAdvice"));
        JSONObject glass = item.getJSONArray("result").getJSONObject(1);
        // Option 1 of the glass group is 有污渍, and it is the option stored as checked.
        assertEquals("有污渍", glass.getJSONArray("option").getJSONObject(1).getString("value"));
        assertEquals(1, glass.getJSONArray("option").getJSONObject(1).getInt("ischecked"));
        assertEquals(1, item.getJSONArray("pictures").length());
    }

    @Test
    public void submitIsRefusedWhenTheItemWasInspectedMeanwhile() throws Exception {
        MainActivity main = login("admin", "123456");
        QualityExamineListActivity list = openList(main, "品质巡检");
        click(row(list(list, R.id.quality_list_view), 1).findViewById(R.id.layout));
        QualityDetailActivity detail = next(list, QualityDetailActivity.class);
        ViewGroup options = detail.findViewById(R.id.options_layout);
        // Item 2 has a single option group.
        waitFor(() -> options.getChildCount() == 1);

        // Marking item 2 inspected on the server after its screen loaded makes the submit fail
        // with 该任务已巡检. The screen stays open and no score is stored.
        record("qualityInspections", "qualityId", 2).put("status", true);
        click(detail.findViewById(R.id.submit_txt));
        waitFor(() -> "该任务已巡检".equals(latestToast()));
        assertFalse(detail.isFinishing());
        assertNull(record("qualityInspections", "qualityId", 2).opt("score"));
    }
}
