/*
 * Exercises the warehouse module against the test server's JSON data: home figures, stock list and
 * detail, history, adding goods and store rooms, and stock in and out. `openHome` logs in, starts
 * the module from its home tile and keeps the `ActivityController`, so a test can pause and resume
 * the home screen to make it reload today's figures. Robolectric only records started activities,
 * so `open` and `next` build each recorded screen by hand. `pick` drives the KeyValueDialog
 * pickers by list position, and `photo` stands in for the camera by writing the picture itself.
 * Tests seed or check `mServer`'s lists only while holding its monitor.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import com.mellarex.shexiangproperty.activity.AddGoodsActivity;
import com.mellarex.shexiangproperty.activity.AddHouseActivity;
import com.mellarex.shexiangproperty.activity.GoodsDetailActivity;
import com.mellarex.shexiangproperty.activity.GoodsHistoryDetailActivity;
import com.mellarex.shexiangproperty.activity.GoodsHistoryListActivity;
import com.mellarex.shexiangproperty.activity.GoodsListActivity;
import com.mellarex.shexiangproperty.activity.GoodsMainActivity;
import com.mellarex.shexiangproperty.activity.HouseInActivity;
import com.mellarex.shexiangproperty.activity.HouseOutActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.widget.dialog.KeyValueDialog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Warehouse (仓储管理): home figures, stock list and detail, history, new goods and store rooms,
 * stock in and out.
 */
public class WarehouseTest extends AppTestCase {

    @Test
    public void homeShowsTodaysInAndOutAndOpensTheRegionScreens() throws Exception {
        synchronized (mServer) {
            JSONArray histories = mServer.list("warehouseHistories");
            // Both records are stamped with the current time so they count as today's movements:
            // `goodStatus` 0 is stock in (8) and 1 is stock out (3), which the home figures must
            // show.
            long now = System.currentTimeMillis();
            histories.put(new JSONObject().put("historyId", 6).put("goodsId", 2).put("wareHouseId", 2)
                    .put("goodStatus", 0).put("amount", 8).put("timestamp", now));
            histories.put(new JSONObject().put("historyId", 7).put("goodsId", 1).put("wareHouseId", 1)
                    .put("goodStatus", 1).put("amount", 3).put("timestamp", now));
        }
        GoodsMainActivity home = openHome().get();
        // The figures come from a server reply, so the test waits for the in figure before reading
        // the out figure.
        waitFor(() -> "8".equals(text(home, R.id.in_num_txt)));
        assertEquals("3", text(home, R.id.out_num_txt));

        GoodsListActivity goods = open(home, R.id.select_layout, GoodsListActivity.class);
        // Both the stock list and the history open with the first region already chosen.
        assertEquals("阳光花园", text(goods, R.id.region_edit));
        GoodsHistoryListActivity history = open(home, R.id.history_layout, GoodsHistoryListActivity.class);
        assertEquals("阳光花园", text(history, R.id.edit));
        click(history.findViewById(R.id.edit));
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // The region picker lists the three regions of the test data.
        assertEquals(3, regions.getAdapter().getCount());
    }

    @Test
    public void stockListFiltersByNameAndRegionAndOpensTheDetail() throws Exception {
        GoodsListActivity goods = open(openHome().get(), R.id.select_layout, GoodsListActivity.class);
        ListView list = list(goods);
        // The default region holds two goods; each row's texts carry their label prefix.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("物品名称：LED灯泡", text(row(list, 0), R.id.name));
        assertEquals("物品编码：WP0001", text(row(list, 0), R.id.no));
        assertEquals("物品数量：70", text(row(list, 0), R.id.amount));

        click(goods.findViewById(R.id.select_layout));
        // An empty name is refused by a toast before any search is sent.
        assertEquals("请输入物品名称", latestToast());
        type(goods, R.id.goods_edit, "水管");
        click(goods.findViewById(R.id.select_layout));
        // The name filter matches part of the name: "水管" leaves only the PPR pipe.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("物品名称：PPR水管", text(row(list, 0), R.id.name));

        // Position 1 of the region picker is the second region; the list reloads for it.
        pick(goods, goods.findViewById(R.id.region_edit), 1);
        waitFor(() -> "物品名称：清洁剂".equals(text(row(list, 0), R.id.name)));
        assertEquals("所属小区：翠湖小区", text(row(list, 0), R.id.region_txt));

        click(row(list, 0));
        GoodsDetailActivity detail = next(goods, GoodsDetailActivity.class);
        // The detail screen keeps its base block hidden until its data arrives.
        waitFor(() -> detail.findViewById(R.id.base_layout).getVisibility() == View.VISIBLE);
        assertEquals("物料名称：清洁剂", text(detail, R.id.name_txt));
        assertEquals("规格型号：5L/桶", text(detail, R.id.size_txt));
        assertEquals("所属小区：翠湖小区", text(detail, R.id.region_txt));
        // The house block holds one child view per store room holding the goods; the first shows
        // 12 units.
        View house = ((android.view.ViewGroup) detail.findViewById(R.id.house_layout)).getChildAt(0);
        assertEquals("仓库名称：翠湖小区仓库", text(house, R.id.house_txt));
        assertEquals("物料数量：12", text(house, R.id.amount_txt));
    }

    @Test
    public void historyListsTheRegionsInAndOutAndOpensTheDetail() throws Exception {
        GoodsHistoryListActivity history = open(openHome().get(), R.id.history_layout, GoodsHistoryListActivity.class);
        ListView list = list(history);
        // The default region has four movements in the test data; the first row is an out of 10
        // and the last an in.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("出库", text(row(list, 0), R.id.type_txt));
        assertEquals("物料数量：10", text(row(list, 0), R.id.amount));
        assertEquals("入库", text(row(list, 3), R.id.type_txt));

        click(row(list, 0));
        GoodsHistoryDetailActivity detail = next(history, GoodsHistoryDetailActivity.class);
        // For an out record the detail screen switches its title and amount label to the 出库 texts.
        assertEquals("出库明细", text(detail, R.id.title_bar_txt));
        assertEquals("出库数量：", text(detail, R.id.type_type));
        assertEquals("10", text(detail, R.id.amount_txt));
        assertEquals("阳光花园1号仓库", text(detail, R.id.house_txt));
        assertEquals("3栋楼道换灯", text(detail, R.id.about_txt));

        pick(history, history.findViewById(R.id.edit), 1);
        // The second region has a single movement, for the cleaning agent.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("物料名称：清洁剂", text(row(list, 0), R.id.name));
    }

    @Test
    public void addGoodsAndStoreRoomWithPhotosAfterEachEmptyFieldIsRefused() throws Exception {
        // Granting camera and storage up front lets the photo flow reach the camera intent instead
        // of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GoodsMainActivity home = openHome().get();

        click(home.findViewById(R.id.add_goods_layout));
        AddGoodsActivity goods = next(home, AddGoodsActivity.class);
        View submit = goods.findViewById(R.id.submit_txt);
        click(submit);
        assertEquals("请选择物品", latestToast());
        // Position 3 of the goods picker is the extinguisher.
        pick(goods, goods.findViewById(R.id.name_edit), 3);
        assertEquals("灭火器", text(goods, R.id.name_edit));
        click(submit);
        assertEquals("请选择小区", latestToast());
        // Region position 1 is stored as `villageId` 2, as checked below.
        pick(goods, goods.findViewById(R.id.region_edit), 1);
        click(submit);
        assertEquals("请输入规格型号", latestToast());
        type(goods, R.id.area_edit, "4kg干粉");
        click(submit);
        assertEquals("请上传仓库图片", latestToast());
        photo(goods);
        // Submit becomes clickable once every field and a photo are present.
        assertTrue(submit.isClickable());
        click(submit);
        waitFor(goods::isFinishing);
        assertEquals("添加成功", latestToast());
        synchronized (mServer) {
            // The new goods is stored under `goodsId` 4.
            JSONObject added = mServer.find("warehouseGoods", "goodsId", 4);
            assertEquals("灭火器", added.getString("goodsName"));
            assertEquals(2, added.getInt("villageId"));
            assertEquals("4kg干粉", added.getString("specification"));
            // The photo is uploaded first; the stored `pic` is the server's file path.
            assertTrue(added.getString("pic").contains("/property/files/"));
        }

        // Only the add-goods screen finished, so the home screen can start the next one.
        click(home.findViewById(R.id.add_house_layout));
        AddHouseActivity house = next(home, AddHouseActivity.class);
        submit = house.findViewById(R.id.submit_txt);
        click(submit);
        assertEquals("请输入仓库名称", latestToast());
        type(house, R.id.name_edit, "翠湖2号仓库");
        click(submit);
        assertEquals("请选择所属小区", latestToast());
        pick(house, house.findViewById(R.id.region_layout), 1);
        click(submit);
        assertEquals("请输入仓库面积", latestToast());
        type(house, R.id.area_edit, "40");
        click(submit);
        assertEquals("请上传仓库图片", latestToast());
        photo(house);
        click(submit);
        waitFor(house::isFinishing);
        assertEquals("添加成功", latestToast());
        synchronized (mServer) {
            JSONObject added = mServer.find("wareHouses", "wareHouseId", 4);
            assertEquals("翠湖2号仓库", added.getString("wareHouseName"));
            assertEquals(2, added.getInt("villageId"));
            // The area is stored as the typed string, not as a number.
            assertEquals("40", added.getString("area"));
        }
    }

    @Test
    public void stockInRaisesStockHistoryAndTodaysFigure() throws Exception {
        // The controller is kept so the home screen can be paused and resumed later to reload its
        // figures.
        ActivityController<GoodsMainActivity> controller = openHome();
        GoodsMainActivity home = controller.get();
        click(home.findViewById(R.id.in_layout));
        HouseInActivity in = next(home, HouseInActivity.class);
        View submit = in.findViewById(R.id.submit_txt);
        click(submit);
        // The picks are gated in order: a region before the goods, and the goods before the store
        // room.
        assertEquals("请选择小区", latestToast());
        click(in.findViewById(R.id.name_edit));
        assertEquals("请先选择小区", latestToast());
        pick(in, in.findViewById(R.id.region_edit), 0);
        click(in.findViewById(R.id.house_edit));
        assertEquals("请先选择物品", latestToast());
        pick(in, in.findViewById(R.id.name_layout), 0);
        // Choosing a goods fills its code and specification from the goods record.
        assertEquals("WP0001", text(in, R.id.no_edit));
        assertEquals("12W E27", text(in, R.id.size_edit));
        pick(in, in.findViewById(R.id.house_layout), 1);
        assertEquals("阳光花园2号仓库", text(in, R.id.house_edit));
        // The handler field is filled with the logged-in user's true name.
        assertEquals("张伟", text(in, R.id.do_edit));
        click(submit);
        // After the picks, the text fields are checked in order: quantity, price, remark.
        assertEquals("请填写入库数量", latestToast());
        type(in, R.id.out_no_edit, "5");
        click(submit);
        assertEquals("请填写入库价格", latestToast());
        type(in, R.id.price_edit, "5.50");
        click(submit);
        assertEquals("请填写备注", latestToast());
        type(in, R.id.about_edit, "补货");
        click(submit);
        waitFor(in::isFinishing);
        assertEquals("新增入库成功", latestToast());

        // Resuming the home screen reloads today's figures, so the in figure now shows the 5 just
        // stored.
        controller.pause().resume();
        waitFor(() -> "5".equals(text(home, R.id.in_num_txt)));
        ListView list = list(open(home, R.id.select_layout, GoodsListActivity.class));
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The stock rose from 70 to 70 + 5 = 75.
        assertEquals("物品数量：75", text(row(list, 0), R.id.amount));
        ListView history = list(open(home, R.id.history_layout, GoodsHistoryListActivity.class));
        // Four seeded movements plus the new one make five; the new one is listed first.
        waitFor(() -> history.getAdapter().getCount() == 5);
        assertEquals("所属仓库：阳光花园2号仓库", text(row(history, 0), R.id.house));
        assertEquals("入库", text(row(history, 0), R.id.type_txt));
    }

    @Test
    public void stockOutBeyondTheStockIsRefusedThenTakenOut() throws Exception {
        ActivityController<GoodsMainActivity> controller = openHome();
        GoodsMainActivity home = controller.get();
        click(home.findViewById(R.id.out_layout));
        HouseOutActivity out = next(home, HouseOutActivity.class);
        pick(out, out.findViewById(R.id.region_layout), 0);
        pick(out, out.findViewById(R.id.name_edit), 0);
        pick(out, out.findViewById(R.id.house_edit), 1);
        type(out, R.id.out_no_edit, "21");
        // On the out screen the price field holds the carrier's name, stored as `carrier` below.
        type(out, R.id.price_edit, "王强");
        type(out, R.id.about_edit, "换灯");
        click(out.findViewById(R.id.submit_txt));
        // 21 exceeds the 20 lamps in the second store room, so the server refuses with a message
        // naming the room, the goods and the stock; the screen stays open.
        waitFor(() -> "库存不足，阳光花园2号仓库现有LED灯泡20件".equals(latestToast()));
        assertFalse(out.isFinishing());

        // Exactly the stock (20) is accepted.
        type(out, R.id.out_no_edit, "20");
        click(out.findViewById(R.id.submit_txt));
        waitFor(out::isFinishing);
        assertEquals("新增出库成功", latestToast());
        synchronized (mServer) {
            JSONArray histories = mServer.list("warehouseHistories");
            // The new record is appended, so it is the last element of the list.
            JSONObject taken = histories.getJSONObject(histories.length() - 1);
            assertEquals(1, taken.getInt("goodStatus"));
            assertEquals(20, taken.getInt("amount"));
            assertEquals(2, taken.getInt("wareHouseId"));
            assertEquals("王强", taken.getString("carrier"));
        }
        controller.pause().resume();
        waitFor(() -> "20".equals(text(home, R.id.out_num_txt)));
    }

    @Test
    public void stockOutIsReadyWhenTheStoreRoomIsPickedLastAndAnotherRegionClearsThePicks() throws Exception {
        GoodsMainActivity home = openHome().get();
        click(home.findViewById(R.id.out_layout));
        HouseOutActivity out = next(home, HouseOutActivity.class);
        pick(out, out.findViewById(R.id.region_layout), 0);
        pick(out, out.findViewById(R.id.name_edit), 0);
        type(out, R.id.out_no_edit, "1");
        type(out, R.id.price_edit, "王强");
        type(out, R.id.about_edit, "换灯");
        // Picking the store room after the text fields are filled still enables submit, so
        // readiness is checked on that pick too.
        pick(out, out.findViewById(R.id.house_edit), 1);
        assertTrue(out.findViewById(R.id.submit_txt).isClickable());

        // Choosing another region empties the goods and store-room fields and disables submit
        // again.
        pick(out, out.findViewById(R.id.region_layout), 1);
        assertEquals("", text(out, R.id.name_edit));
        assertEquals("", text(out, R.id.house_edit));
        assertFalse(out.findViewById(R.id.submit_txt).isClickable());
    }

    // ---- helpers ----

    /** Logs in and opens 仓储管理, keeping the controller so the screen can be resumed. */
    private ActivityController<GoodsMainActivity> openHome() throws Exception {
        // The module is reached through the home tile, so a login is needed first.
        MainActivity main = login("admin", "123456");
        click(tile(main, "仓储管理"));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsMainActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records the started intent; building the activity from it with
        // `setup()` runs create, start and resume.
        return Robolectric.buildActivity(GoodsMainActivity.class, intent).setup();
    }

    /** Clicks an entry that first loads the regions, then starts the screen. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
        click(from.findViewById(id));
        // The entry starts its screen only after the regions load, so the test waits for the
        // start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    /** Clicks a field that opens a KeyValueDialog (after its list loads) and picks an entry. */
    private static void pick(Activity activity, View field, int position) throws Exception {
        // The previous dialog is remembered so that a dialog still left from an earlier pick is
        // not taken for the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(field);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof KeyValueDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ListView) dialog.findViewById(R.id.list_view)).performItemClick(null, position, position);
        // Runs the work the selection posted, such as filling dependent fields.
        idle();
    }

    /**
     * Takes a photo through the add tile: the camera writes a picture where it was asked to (media
     * provider and picture as in RepairTest).
     */
    private static void photo(Activity activity) throws Exception {
        // Registers the media provider under the MediaStore authority so the app's request for an
        // output Uri resolves.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        GridView grid = activity.findViewById(R.id.grid_view);
        // The last cell of the photo grid is the add tile.
        View add = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid);
        click(add.findViewById(R.id.img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.shot_layout));
        // The camera intent is only recorded; no camera runs.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a picture to the output path the app asked for, standing in for the camera.
        writeImage(new File(output.getPath()));
        // Delivers RESULT_OK for the recorded request, so the app reads the picture it expected.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // One photo plus the add cell make two cells.
        assertEquals(2, grid.getAdapter().getCount());
    }

    private static ListView list(Activity activity) {
        // The id names a PullToRefreshListView wrapper; its adapter and rows belong to the inner
        // refreshable ListView.
        return ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
    }
}
