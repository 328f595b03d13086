package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mellarex.shexiangproperty.activity.LoginActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.widget.verifyCode.VerifyCodeView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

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

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row view the list's adapter makes for the given position. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits for the list dialog of the given class and picks the item shown as name. */
    protected static void pick(Class<? extends Dialog> type, String name) throws Exception {
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (name.equals(text(item, R.id.name_txt))) {
                items.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** Makes the host a phone with NFC of its own: call it before the screen that reads tags starts. */
    protected static void phoneWithNfc() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /**
     * Holds a tag with this id to the phone while the screen is in front, as Android's foreground
     * dispatch does: it sends the PendingIntent that the screen registered, with the tag added. That
     * reaches the open screen's onNewIntent only where the manifest declares the screen singleTop;
     * otherwise Android starts a new instance. Returns the screen that got the tag.
     */
    protected static Activity holdTag(Activity open, byte... id) throws Exception {
        ShadowNfcAdapter nfc = shadowOf(NfcAdapter.getDefaultAdapter(open));
        assertSame(open, nfc.getEnabledActivity());
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, id),
                ClassParameter.from(int[].class, new int[0]), ClassParameter.from(Bundle[].class, new Bundle[0]),
                ClassParameter.from(long.class, 0L));
        Intent intent = new Intent(shadowOf(nfc.getIntent()).getSavedIntent())
                .setAction(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        ComponentName target = intent.getComponent();
        if (target.equals(open.getComponentName())
                && open.getPackageManager().getActivityInfo(target, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(open);
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(open, intent);
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(open);
            idle();
            return open;
        }
        return Robolectric.buildActivity(Class.forName(target.getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** A small picture, as the camera or the gallery would leave it. */
    protected static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, 0xFF8800);
        assertTrue(ImageIO.write(image, "png", file));
    }

    /**
     * The device's media store (the host's part): Android scans the camera's output file when the
     * capture intent starts; this one answers the file's own address. Register it with
     * Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY).
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
