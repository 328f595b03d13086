/*
 * Drives the app's entry screens under Robolectric: the welcome screen's delayed redirect, the
 * login form's checks, the home screen's user fields and tiles, a role-gated tile and logout. The
 * `login`, `click`, `type`, `waitFor` and toast helpers come from AppTestCase. Expected texts and
 * counts come from the data the test server (`mServer`) serves. Results that depend on a server
 * reply are awaited with `waitFor`, not read right after the click.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.KeyListActivity;
import com.mellarex.shexiangproperty.activity.LoginActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.RepairListActivity;
import com.mellarex.shexiangproperty.activity.WelcomeActivity;
import com.mellarex.shexiangproperty.base.AppInfo;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start, login, home and logout.
 */
public class StartTest extends AppTestCase {

    /**
     * Builds a fresh welcome screen and advances the main looper's clock two seconds so its posted
     * redirect runs. It then checks that the screen finished and that the first activity it
     * started is `expected`, and returns that intent. The redirect must be posted within those two
     * seconds; otherwise `getNextStartedActivity` gives null and the test fails.
     */
    private static Intent launch(Class<?> expected) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startLeadsToLoginThenToHomeOnceLoggedIn() throws Exception {
        // With no stored login the welcome screen goes to login; after `login(...)` the same start
        // goes to home, so the redirect follows the login state that call leaves behind.
        launch(LoginActivity.class);
        login("admin", "123456");
        launch(MainActivity.class);
    }

    @Test
    public void loginRefusesEmptyFieldsWrongCodeAndWrongPassword() throws Exception {
        // Each click fills one more field, so the toasts pin the order of the checks: account,
        // password, verify code, then the code's match.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_txt);
        click(button);
        assertEquals("请输入您的账号！", latestToast());
        type(login, R.id.name_edit, "admin");
        click(button);
        assertEquals("请输入您的密码！", latestToast());
        type(login, R.id.pwd_edit, "000000");
        click(button);
        assertEquals("请输入验证号码！", latestToast());
        // A code of symbols cannot match the shown code, so this is refused before any request.
        type(login, R.id.verify_code_edit, "####");
        click(button);
        assertEquals("验证码错误！", latestToast());

        // The lower-cased code is accepted, so the code comparison ignores case; the request then
        // reaches the server, which rejects the wrong password.
        type(login, R.id.verify_code_edit, verifyCode(login).toLowerCase());
        click(button);
        waitFor(() -> "账号或密码错误".equals(latestToast()));
        // A refused login keeps the login screen open and stores no user.
        assertFalse(login.isFinishing());
        assertFalse(AppInfo.isLogin(login));
    }

    @Test
    public void homeShowsUserBadgesAndOpensEachTile() throws Exception {
        MainActivity main = login("admin", "123456");
        assertEquals("张伟", AppInfo.getUserBean(main).getTrueName());
        assertEquals("示例物业服务有限公司", text(main, R.id.main_company_txt));
        assertEquals("张伟", text(main, R.id.main_name_txt));
        assertEquals("admin", text(main, R.id.left_account_txt));
        // The phone is shown masked, keeping the first two and last four digits.
        assertEquals("13*****0001", text(main, R.id.left_phone_txt));

        // news/show: the notice badge counts the unread notices of the data file.
        TextView notice = (TextView) tile(main, "通知公告").findViewById(R.id.block_no_txt);
        // The badge stays hidden until the notice list's reply arrives, so the test waits for it
        // to appear before reading the count.
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("2", notice.getText().toString());

        ViewGroup grid = main.findViewById(R.id.grid_layout);
        // The grid has 16 tiles, one per row of the table below; each row pairs a tile title with
        // the simple name of the activity it should start, or null for the sign-in tile.
        assertEquals(16, grid.getChildCount());
        String[][] tiles = {{"上班签到", null}, {"通知公告", "NoticeListActivity"}, {"报修工单", "RepairListActivity"},
                {"投诉工单", "RepairListActivity"}, {"设备巡检", "QualityExamineListActivity"}, {"品质巡检", "QualityExamineListActivity"},
                {"电子巡更", "PatrolListActivity"}, {"大件快递", "ExpressMainActivity"}, {"业主中心", "UserCenterActivity"},
                {"物业缴费", "PayListActivity"}, {"我的消息", "MessageListActivity"}, {"仓储管理", "GoodsMainActivity"},
                {"资源管理", "ResourceMainActivity"}, {"合同管理", "AgreementMainActivity"}, {"门禁管理", "KeyListActivity"},
                {"流程审批", "OAMainActivity"}};
        for (String[] entry : tiles) {
            click(tile(main, entry[0]));
            if (entry[1] == null) {
                // The sign-in tile first asks for the location permissions.
                shadowOf(main).getNextStartedActivity();
                continue;
            }
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            // `getNextStartedActivity` removes the intent from the queue, so the next tile's
            // `peek` only sees what that tile starts.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The tile title is the failure message, so a mismatch names the tile.
            assertEquals(entry[0], "com.mellarex.shexiangproperty.activity." + entry[1], intent.getComponent().getClassName());
            if (entry[1].equals(RepairListActivity.class.getSimpleName())) {
                // Both order tiles open the same list; `key_type` tells them apart (0 repairs, 1
                // complaints), and the default -1 shows up if the extra is missing.
                assertEquals(entry[0].equals("报修工单") ? 0 : 1, intent.getIntExtra("key_type", -1));
            }
            if (entry[1].equals(KeyListActivity.class.getSimpleName())) {
                // The door tile hands over a serializable list, three entries long with the test
                // data.
                assertEquals(3, ((List<?>) intent.getSerializableExtra("key_list")).size());
            }
        }
    }

    @Test
    public void doorTileNeedsRoleTwo() throws Exception {
        MainActivity main = login("lina", "654321");
        click(tile(main, "门禁管理"));
        assertEquals("您没有权限！", latestToast());
        // A null next intent proves the refused tile started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndReturnsToLogin() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_logout_layout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout));
        waitFor(main::isFinishing);
        // The application context is used because the home screen is already finishing.
        assertFalse(AppInfo.isLogin(RuntimeEnvironment.getApplication()));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Server state is read under the server's monitor, as every other access in these tests
        // is.
        synchronized (mServer) {
            assertNull(mServer.currentUser());
        }
    }
}
