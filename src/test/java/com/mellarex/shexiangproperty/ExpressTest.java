/*
 * Tests the large-parcel screens behind the 大件快递 tile. openExpress() logs in, opens the express
 * main screen and grants the camera permission. scan() clicks a scan button, checks that
 * CaptureActivity was started, and answers it with result code 161 and the code in qr_scan_result.
 * The receive test checks the order of field validation, a gallery photo and the registered
 * record. The take test checks the parcel's details, its photo viewer and the confirmed handover.
 * The last test checks that the server's error text is shown. id() turns id names into resource
 * ids so field tables can be written as strings.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.ExpressMainActivity;
import com.mellarex.shexiangproperty.activity.ExpressReceiveActivity;
import com.mellarex.shexiangproperty.activity.ExpressTakeActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.base.ShowPicListActivity;
import com.mellarex.shexiangproperty.widget.dialog.CameraDialog;
import com.mellarex.shexiangproperty.widget.dialog.CommonDialog;
import com.mellarex.shexiangproperty.widget.zxing.activity.CaptureActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Req;

/**
 * Express parcels: the 大件快递 tile.
 */
public class ExpressTest extends AppTestCase {

    @Test
    public void receiveAsksForEachFieldThenRegistersTheParcelWithItsPhoto() throws Exception {
        ExpressMainActivity express = openExpress();
        // Scanning JD3003 fills the waybill field and prefills the handler's name and phone.
        ExpressReceiveActivity receive = next(scan(express, R.id.receive_img, "JD3003"), ExpressReceiveActivity.class);
        assertEquals("JD3003", text(receive, R.id.express_no_edit));
        assertEquals("张伟", text(receive, R.id.name_edit));
        assertEquals("13800000001", text(receive, R.id.phone_edit));

        View submit = receive.findViewById(R.id.submit_txt);
        // Each row holds the field's id name, the toast expected while it is empty, and the value
        // to type. Submit reports the first empty field, so filling each one in turn moves the
        // check on.
        String[][] fields = {{"express_name_edit", "请输入收件人姓名", "陈明"}, {"express_phone_edit", "请输入收件人人手机号码", "13900000001"},
                {"about_edit", "请填写备注", "洗衣机一台"}};
        for (String[] field : fields) {
            click(submit);
            assertEquals(field[1], latestToast());
            type(receive, id(field[0]), field[2]);
        }
        // This pass empties an already filled field, checks its toast, then refills it. The
        // handler fields end with 李娜 and 13800000002, which the server record must show.
        String[][] cleared = {{"express_no_edit", "请输入运单号码", "JD3003"}, {"name_edit", "请输入处理人姓名", "李娜"},
                {"phone_edit", "请输入处理人手机号码", "13800000002"}};
        for (String[] field : cleared) {
            type(receive, id(field[0]), "");
            click(submit);
            assertEquals(field[1], latestToast());
            type(receive, id(field[0]), field[2]);
        }

        // The photo: the gallery (the host's) answers with the picture the user picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup grid = receive.findViewById(R.id.grid_view);
        // getView builds cell 0 of the grid directly so its image can be clicked; that click opens
        // the photo source chooser.
        click(((AdapterView<?>) grid).getAdapter().getView(0, null, grid).findViewById(R.id.img));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof CameraDialog);
        click(chooser.findViewById(R.id.galley_layout));
        Intent gallery = shadowOf(receive).getNextStartedActivity();
        // Choosing the gallery starts an ACTION_GET_CONTENT request, which is answered below with
        // a file URI.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A real image file is written at that path so the activity has a picture to read when the
        // result arrives.
        writeImage(picked);
        shadowOf(receive).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // After one picked photo the grid's adapter reports two cells.
        assertEquals(2, ((AdapterView<?>) grid).getAdapter().getCount());

        click(submit);
        waitFor(receive::isFinishing);
        synchronized (mServer) {
            // The new parcel gets expressId 3, with status 0 and the one uploaded photo.
            JSONObject parcel = mServer.find("expresses", "expressId", 3);
            assertEquals("JD3003", parcel.getString("expressCode"));
            assertEquals("陈明", parcel.getString("receiveName"));
            assertEquals("13900000001", parcel.getString("receiveMobile"));
            assertEquals("李娜", parcel.getString("resolveName"));
            assertEquals("13800000002", parcel.getString("resolveMobile"));
            assertEquals("洗衣机一台", parcel.getString("remark"));
            assertEquals(0, parcel.getInt("status"));
            assertEquals(1, parcel.getJSONArray("pics").length());
        }
    }

    @Test
    public void takeShowsTheParcelAndItsPhotoThenHandsItOver() throws Exception {
        String url;
        synchronized (mServer) {
            // A one-byte file is stored on the server and its URL is added to parcel 1's pictures,
            // so the take screen shows exactly one photo with that URL.
            url = mServer.getAddress() + mServer.storeFile(new Req.FilePart("image", "a.png", "image/png", new byte[]{1}));
            mServer.find("expresses", "expressId", 1).getJSONArray("pics").put(url);
        }
        ExpressMainActivity express = openExpress();
        ExpressTakeActivity take = next(scan(express, R.id.take_img, "SF1001"), ExpressTakeActivity.class);
        // The details layout becomes visible only after the lookup returns, and the empty image is
        // then hidden.
        waitFor(() -> take.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, take.findViewById(R.id.empty_img).getVisibility());
        assertEquals("SF1001", text(take, R.id.express_no_edit));
        assertEquals("陈静", text(take, R.id.express_name_edit));
        assertEquals("13900000011", text(take, R.id.express_phone_edit));
        assertEquals("李娜", text(take, R.id.name_edit));
        assertEquals("13800000002", text(take, R.id.phone_edit));
        assertEquals("冰箱一台", text(take, R.id.about_edit));

        ViewGroup pics = take.findViewById(R.id.grid_layout);
        assertEquals(1, pics.getChildCount());
        click(pics.getChildAt(0).findViewById(R.id.img));
        ShowPicListActivity show = next(take, ShowPicListActivity.class);
        // The viewer receives the photo URLs in the key_pic_list extra, and the first one is the
        // stored URL.
        assertEquals(url, show.getIntent().getStringArrayListExtra("key_pic_list").get(0));

        click(take.findViewById(R.id.submit_txt));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Handing over first asks for confirmation in a CommonDialog. Only its OK sets the
        // parcel's status to 1 and finishes the screen.
        assertTrue(confirm instanceof CommonDialog);
        assertEquals("确认取件？", ((TextView) confirm.findViewById(R.id.content_txt)).getText().toString());
        click(confirm.findViewById(R.id.ok_layout));
        waitFor(take::isFinishing);
        synchronized (mServer) {
            assertEquals(1, mServer.find("expresses", "expressId", 1).getInt("status"));
        }
    }

    @Test
    public void takenOrUnknownCodeShowsTheServerDescription() throws Exception {
        ExpressMainActivity express = openExpress();
        ExpressTakeActivity taken = next(scan(express, R.id.take_img, "YT2002"), ExpressTakeActivity.class);
        // For a code already taken, the toast shows the server's description and the details
        // layout stays hidden.
        waitFor(() -> "该快递已被领取".equals(latestToast()));
        assertEquals(View.GONE, taken.findViewById(R.id.layout).getVisibility());
        // Each scan opens a new take screen; for an unknown code the server's 快递不存在 text is shown.
        next(scan(express, R.id.take_img, "NO9999"), ExpressTakeActivity.class);
        waitFor(() -> "快递不存在".equals(latestToast()));
    }

    private ExpressMainActivity openExpress() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "大件快递"));
        ExpressMainActivity express = next(main, ExpressMainActivity.class);
        // The camera permission is granted only after the main screen opens, before any scan
        // button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return express;
    }

    /** Clicks the scan button; the scanner (the host's camera) answers with the code. */
    private static ExpressMainActivity scan(ExpressMainActivity express, int buttonId, String code) {
        click(express.findViewById(buttonId));
        Intent scanner = shadowOf(express).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The express screen receives the scanner's answer with result code 161 and reads the code
        // from qr_scan_result.
        shadowOf(express).receiveResult(scanner, 161, new Intent().putExtra("qr_scan_result", code));
        return express;
    }

    private static int id(String name) {
        // getIdentifier returns 0 for an unknown name, and findViewById with that id finds
        // nothing.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.mellarex.shexiangproperty");
    }
}
