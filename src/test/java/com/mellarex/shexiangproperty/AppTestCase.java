package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mellarex.shexiangproperty.activity.LoginActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.widget.verifyCode.VerifyCodeView;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PropertyServer;

/**
 * Starts the property server stand-in for each test, points the app at it, and drives screens the
 * way the app joins them: log in, follow the intents each click starts, wait for Volley's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected PropertyServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new PropertyServer(0, "stubs/server/data.json");
        System.setProperty("property.server", mServer.getAddress());
    }

    @After
    public void stopServer() {
        idle();
        System.clearProperty("property.server");
        mServer.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            idle();
        }
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that the given one started last, with its intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The code that the login screen's verify-code view drew. */
    protected static String verifyCode(LoginActivity login) throws Exception {
        Field code = VerifyCodeView.class.getDeclaredField("mCode");
        code.setAccessible(true);
        return (String) code.get(login.findViewById(R.id.login_verify_code_view));
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    protected MainActivity login(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name_edit, account);
        type(login, R.id.pwd_edit, password);
        type(login, R.id.verify_code_edit, verifyCode(login));
        click(login.findViewById(R.id.login_txt));
        waitFor(() -> login.isFinishing());
        return next(login, MainActivity.class);
    }

    /** The home grid's tile with the given name. */
    protected static View tile(MainActivity main, String name) {
        ViewGroup grid = main.findViewById(R.id.grid_layout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View block = grid.getChildAt(i);
            if (name.equals(((TextView) block.findViewById(R.id.block_txt)).getText().toString())) {
                return block;
            }
        }
        throw new AssertionError("no tile " + name);
    }
}
