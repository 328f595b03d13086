/*
 * Checks the contract screens reached from the 合同管理 tile: the home screen, which loads the regions
 * and passes them with a type to the list; the list, which filters by region; and the detail view.
 * home and leaseList log in and walk to these screens, and the tests assert on the text the
 * screens show. leaseList waits until home has started the list, because that start does not
 * happen at once on the click.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.mellarex.shexiangproperty.activity.AgreementDetailActivity;
import com.mellarex.shexiangproperty.activity.AgreementListActivity;
import com.mellarex.shexiangproperty.activity.AgreementMainActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;

import java.util.List;

import cn.caltelio.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Contracts: the 合同管理 tile.
 */
public class ContractTest extends AppTestCase {

    @Test
    public void contractHomeLoadsTheRegionsAndOpensTheListOfAType() throws Exception {
        // Each test starts from a fresh login.
        AgreementMainActivity home = home();
        click(home.findViewById(R.id.unpaid_layout));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The unpaid tile sends type 2 together with the loaded region list, which holds three
        // regions here.
        assertEquals(2, shadowOf(home).peekNextStartedActivity().getIntExtra(AgreementListActivity.KEY_TYPE, 0));
        assertEquals(3, ((List<?>) shadowOf(home).peekNextStartedActivity().getSerializableExtra(AgreementListActivity.KEY_LIST)).size());
        AgreementListActivity list = next(home, AgreementListActivity.class);
        // Text is looked up under the content root view of the list screen.
        assertEquals("应付未付", text(list.findViewById(android.R.id.content), R.id.title_bar_txt));
    }

    @Test
    public void contractListShowsTheRegionsContractsAndOpensOne() throws Exception {
        AgreementListActivity list = leaseList();
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        // The list starts on the first region and loads its two contracts.
        waitFor(() -> listView.getAdapter().getCount() == 2);
        assertEquals("阳光花园", text(list.findViewById(android.R.id.content), R.id.region_select_txt));
        assertEquals("1号商铺租赁合同", text(row(listView, 0), R.id.agreement_name_txt));
        assertEquals("电梯广告位租赁合同", text(row(listView, 1), R.id.agreement_name_txt));

        click(list.findViewById(R.id.region_select_txt));
        ListView regions = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        // Picks the second region, at position 1, in the region dialog; the list then reloads with
        // that region's single contract.
        regions.performItemClick(null, 1, 1);
        waitFor(() -> listView.getAdapter().getCount() == 1);
        assertEquals("翠湖小区", text(list.findViewById(android.R.id.content), R.id.region_select_txt));
        click(row(listView, 0));
        // Clicking a row opens the detail of that row's contract.
        View detail = next(list, AgreementDetailActivity.class).findViewById(android.R.id.content);
        assertEquals("2号车位租赁合同", text(detail, R.id.agreement_name_txt));
        assertEquals("翠湖小区", text(detail, R.id.region_txt));
    }

    @Test
    public void contractDetailShowsTheContractsFields() throws Exception {
        AgreementListActivity list = leaseList();
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> listView.getAdapter().getCount() == 2);
        click(row(listView, 0));
        View detail = next(list, AgreementDetailActivity.class).findViewById(android.R.id.content);
        assertEquals("合同详情", text(detail, R.id.title_bar_txt));
        assertEquals("示例物业服务有限公司", text(detail, R.id.a_name_txt));
        assertEquals("便民超市", text(detail, R.id.b_name_txt));
        assertEquals("阳光花园", text(detail, R.id.region_txt));
        assertEquals("租约", text(detail, R.id.type_txt));
        assertEquals("已生效", text(detail, R.id.status_txt));
        // The fee is shown with a currency sign and two decimals.
        assertEquals("¥8000.00", text(detail, R.id.fee_txt));
        // Dates are shown as yyyy-MM-dd, without a time.
        assertEquals("2023-05-20", text(detail, R.id.sign_time_txt));
        assertEquals("2023-06-01", text(detail, R.id.start_time_txt));
        assertEquals("2024-06-01", text(detail, R.id.end_time_txt));
    }

    private AgreementMainActivity home() throws Exception {
        MainActivity main = login("admin", "123456");
        click(tile(main, "合同管理"));
        return next(main, AgreementMainActivity.class);
    }

    private AgreementListActivity leaseList() throws Exception {
        AgreementMainActivity home = home();
        click(home.findViewById(R.id.lease_layout));
        // The lease tile's start is not immediate, so the test waits before next reads the intent.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        return next(home, AgreementListActivity.class);
    }
}
