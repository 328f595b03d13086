/*
 * Exercises the camera, meter-reading and building-master screens under Robolectric; each test
 * logs in first and then builds the screen directly. The meter test answers the scanner and the
 * camera through receiveResult and checks the reading that the test server stored. The master and
 * chat tests register IM accounts with JMessageCloud and push messages through it to see the
 * screens react. meter finds a meter in the server data by serial code and is called while the
 * server lock is held.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;
import cn.jpush.im.android.api.JMessageCloud;

import com.mellarex.shexiangproperty.activity.BuildingMasterActivity;
import com.mellarex.shexiangproperty.activity.CameraDetailActivity;
import com.mellarex.shexiangproperty.activity.CameraListActivity;
import com.mellarex.shexiangproperty.activity.ConstantDetailActivity;
import com.mellarex.shexiangproperty.activity.MeterMainActivity;
import com.mellarex.shexiangproperty.activity.MeterSubmitActivity;
import com.mellarex.shexiangproperty.activity.SpikeDetailActivity;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cameras, meter reading and the building master screens, started as the host starts them.
 */
public class BuildingTest extends AppTestCase {

    /** IM user names: staff and housekeepers, as MainActivity and ConstantDetailActivity build them. */
    private static final String ME = "exampleimuser1";
    /**
     * A housekeeper's IM name is this prefix followed by the housekeeper's number, so KEEPER + 1
     * and KEEPER + 3 each name a single housekeeper.
     */
    private static final String KEEPER = "xjbyteshexianglife123456";

    @Test
    public void cameraListShowsTheServersCamerasAndOpensOne() throws Exception {
        login("admin", "123456");
        // The grid fills only after the server answers, hence the wait for three cells.
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        AdapterView<?> grid = list.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // With cameras present, the empty-state image is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.empty_img).getVisibility());
        View cell = grid.getAdapter().getView(1, null, grid);
        assertEquals("阳光花园地下车库", text(cell, R.id.name_txt));
        click(cell.findViewById(R.id.layout));
        CameraDetailActivity detail = next(list, CameraDetailActivity.class);
        assertEquals("阳光花园地下车库", text(detail, R.id.title_bar_txt));
    }

    @Test
    public void meterReadingScansLoadsTheMeterAndSendsReadingWithPhoto() throws Exception {
        login("admin", "123456");
        // Granted before the screen is built; the photo step below needs the camera and a file to
        // write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeterMainActivity main = Robolectric.buildActivity(MeterMainActivity.class).setup().get();
        click(main.findViewById(R.id.scan_layout));
        // The scan button starts CaptureActivity; the test answers it directly with request code
        // 161 and the serial in qr_scan_result instead of running the scanner.
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(main).receiveResult(scan, 161, new Intent().putExtra("qr_scan_result", "SB1001"));
        MeterSubmitActivity submit = next(main, MeterSubmitActivity.class);
        // The submit screen shows its layout only after the meter's data has loaded.
        waitFor(() -> submit.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals("用户姓名：陈明", text(submit, R.id.name_txt));
        assertEquals("门  牌  号：501", text(submit, R.id.door_txt));
        // The last reading comes from the server's record for that meter.
        assertEquals("抄表记录：1203.5", text(submit, R.id.last_no_txt));
        // The reader name is prefilled from the logged-in account.
        assertEquals("张伟", text(submit, R.id.name_edit));

        // The photo: the camera app writes the file the screen named, then answers OK.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        AdapterView<?> grid = submit.findViewById(R.id.grid_view);
        // Cell 0 is the add cell; tapping its image opens the choice dialog, in which shot_layout
        // picks the camera.
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shot_layout));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CameraDialog);
        Intent camera = shadowOf(submit).getNextStartedActivity();
        // Writes an image to the file that the camera intent named in EXTRA_OUTPUT, as a camera
        // app would, before answering RESULT_OK.
        writeImage(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(submit).receiveResult(camera, Activity.RESULT_OK, null);
        // The photo grows the grid from one cell to two.
        assertEquals(2, grid.getAdapter().getCount());

        // An empty reading sends nothing.
        type(submit, R.id.desc_edit, "水表运行正常");
        // The reading is still empty, so submit keeps the screen open.
        click(submit.findViewById(R.id.submit_txt));
        assertFalse(submit.isFinishing());

        type(submit, R.id.no_edit, "1250.5");
        click(submit.findViewById(R.id.submit_txt));
        waitFor(submit::isFinishing);
        // The stored reading is the last one of that meter; img holds the server path of the
        // uploaded photo.
        synchronized (mServer) {
            JSONArray readings = meter("SB1001").getJSONArray("readings");
            JSONObject reading = readings.getJSONObject(readings.length() - 1);
            assertEquals("1250.5", reading.getString("swot"));
            assertEquals("张伟", reading.getString("meterReader"));
            assertEquals("水表运行正常", reading.getString("remark"));
            assertTrue(reading.getString("img").contains("/property/files/"));
        }
    }

    @Test
    public void buildingMasterListsHousekeepersAndOpensOneToChat() throws Exception {
        login("admin", "123456");
        BuildingMasterActivity master = Robolectric.buildActivity(BuildingMasterActivity.class).setup().get();
        click(master.findViewById(R.id.constant_layout));
        // The housekeeper list appears after tapping constant_layout and loads three rows from the
        // server.
        ListView keepers = ((PullToRefreshListView) master.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> keepers.getAdapter().getCount() == 3);
        View row = keepers.getAdapter().getView(2, null, keepers);
        assertEquals("周杰", text(row, R.id.name_txt));
        assertEquals("服务小区：金色家园", text(row, R.id.region_txt));
        click(row.findViewById(R.id.layout));
        ConstantDetailActivity detail = next(master, ConstantDetailActivity.class);
        assertEquals("管家工号：GJ003", text(detail, R.id.work_no_txt));

        // 周杰 has never logged in on his phone, so there is nobody to chat with.
        click(detail.findViewById(R.id.spike_img));
        // With no IM account under that name, the screen shows a toast instead of opening a chat.
        assertEquals("该用户未用手机登陆", latestToast());
        // Registering the account makes the same tap open the chat.
        JMessageCloud.register(KEEPER + 3, "pwd", "周杰", "");
        click(detail.findViewById(R.id.spike_img));
        SpikeDetailActivity chat = next(detail, SpikeDetailActivity.class);
        assertEquals("周杰", text(chat, R.id.title_bar_txt));
    }

    @Test
    public void chatSendsAMessageAndShowsTheAnswerThatArrives() throws Exception {
        login("admin", "123456");
        JMessageCloud.register(KEEPER + 1, "pwd", "赵敏", "");
        // Opens the chat directly with the housekeeper's IM name under KEY_ID; the title shows the
        // name registered for that account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpikeDetailActivity.class)
                .putExtra(SpikeDetailActivity.KEY_ID, KEEPER + 1);
        ActivityController<SpikeDetailActivity> controller = Robolectric.buildActivity(SpikeDetailActivity.class, intent).setup();
        SpikeDetailActivity chat = controller.get();
        assertEquals("赵敏", text(chat, R.id.title_bar_txt));
        ListView messages = ((PullToRefreshListView) chat.findViewById(R.id.list_view)).getRefreshableView();
        // Counting the rows already present keeps the checks below independent of earlier history.
        int before = messages.getAdapter().getCount();

        ((EditText) chat.findViewById(R.id.edit)).setText("3栋电梯检修好了吗？");
        // Sending clears the input and adds one row right away, before any answer.
        click(chat.findViewById(R.id.select_layout));
        assertEquals("", text(chat, R.id.edit));
        assertEquals(before + 1, messages.getAdapter().getCount());
        assertEquals("3栋电梯检修好了吗？", text(messages.getAdapter().getView(before, null, messages), R.id.content_txt));

        // 赵敏 answers from her phone; the message arrives through the event receiver.
        assertEquals(0, JMessageCloud.sendText(KEEPER + 1, ME, "已经修好了"));
        waitFor(() -> messages.getAdapter().getCount() == before + 2);
        View answer = messages.getAdapter().getView(before + 1, null, messages);
        assertEquals(0, messages.getAdapter().getItemViewType(before + 1));
        assertEquals("已经修好了", text(answer, R.id.content_txt));

        // Back on the building master, its conversation tab lists the chat and counts a new message.
        controller.pause().stop().destroy();
        BuildingMasterActivity master = Robolectric.buildActivity(BuildingMasterActivity.class).setup().get();
        ListView conversations = master.findViewById(R.id.spike_list_view);
        // The first conversation row is this chat, showing its last message.
        View first = conversations.getAdapter().getView(0, null, conversations);
        assertEquals("赵敏", text(first, R.id.name_txt));
        assertEquals("已经修好了", text(first, R.id.content_txt));
        JMessageCloud.sendText(KEEPER + 1, ME, "还有别的事吗？");
        // The unread counter reads 1 after one new message and becomes visible.
        waitFor(() -> "1".equals(text(master, R.id.msg_count_txt)));
        assertEquals(View.VISIBLE, master.findViewById(R.id.msg_count_txt).getVisibility());
        click(conversations.getAdapter().getView(0, null, conversations).findViewById(R.id.layout));
        // Tapping the conversation opens the chat with the same IM name.
        assertEquals(KEEPER + 1, next(master, SpikeDetailActivity.class).getIntent().getStringExtra(SpikeDetailActivity.KEY_ID));
    }

    private JSONObject meter(String snCode) {
        // Linear search by snCode; if no meter matches, the test fails with the code.
        JSONArray meters = mServer.list("meters");
        for (int i = 0; i < meters.length(); i++) {
            if (snCode.equals(meters.optJSONObject(i).optString("snCode"))) {
                return meters.optJSONObject(i);
            }
        }
        throw new AssertionError("no meter " + snCode);
    }
}
