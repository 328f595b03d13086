/*
 * Robolectric tests of the side menu's account screens, run against the test server that
 * AppTestCase starts. Each test logs in as admin, opens one screen from the main activity and
 * fills in its fields and dialogs. It then checks the toast, the user stored in the app, the
 * server's record and, after a return, what the main screen shows. The private helpers at the end
 * confirm dialogs, fetch codes the server recorded, read admin's server record, replay a return to
 * the main screen and read Glide's request model through reflection.
 */
package com.mellarex.shexiangproperty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bumptech.glide.request.GenericRequest;
import com.mellarex.shexiangproperty.activity.AboutActivity;
import com.mellarex.shexiangproperty.activity.LoginActivity;
import com.mellarex.shexiangproperty.activity.MainActivity;
import com.mellarex.shexiangproperty.activity.SetAccountActivity;
import com.mellarex.shexiangproperty.activity.SetPhoneActivity;
import com.mellarex.shexiangproperty.activity.SetPwdActivity;
import com.mellarex.shexiangproperty.base.AppInfo;
import com.mellarex.shexiangproperty.widget.cutHeadImg.CutHeadImageActivity;
import com.mellarex.shexiangproperty.widget.cutHeadImg.CutView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account drawer: account name, password, phone, about and the head image.
 */
public class AccountTest extends AppTestCase {

    /**
     * The new name has to reach three places: the app's stored user, the server's record and the
     * main screen's menu text.
     */
    @Test
    public void changeAccountName() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_account_layout));
        SetAccountActivity set = next(main, SetAccountActivity.class);
        type(set, R.id.name_edit, "zhangwei");
        submit(set, R.id.submit);
        // The update is answered by the server asynchronously, so the test polls until the screen
        // finishes instead of checking right after the click.
        waitFor(set::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("zhangwei", AppInfo.getUserBean(main).getUserName());
        assertEquals("zhangwei", user().optString("userName"));
        // backTo replays pause and resume, after which the main screen shows the new name.
        backTo(main);
        assertEquals("zhangwei", text(main, R.id.left_account_txt));
    }

    @Test
    public void changeAccountNameNeedsAName() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_account_layout));
        SetAccountActivity set = next(main, SetAccountActivity.class);
        // A plain click with the field empty: the check fires before any confirm dialog, so the
        // toast is already there.
        click(set.findViewById(R.id.submit));
        assertEquals("请输入账号", latestToast());
    }

    /**
     * After the change, the old password must fail on a fresh login screen and the new one must
     * open the main screen.
     */
    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_pwd_layout));
        SetPwdActivity set = next(main, SetPwdActivity.class);
        type(set, R.id.orange_pwd_edit, "123456");
        type(set, R.id.new_pwd_edit, "abc789");
        type(set, R.id.sure_pwd_edit, "abc789");
        submit(set, R.id.submit);
        waitFor(set::isFinishing);
        assertEquals("abc789", AppInfo.getUserBean(main).getPwd());

        // Drops the stored user before the second login.
        AppInfo.clearAllUserInfo(main);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.name_edit, "admin");
        type(login, R.id.pwd_edit, "123456");
        // The drawn code is read by reflection, so only the password decides whether login
        // succeeds.
        type(login, R.id.verify_code_edit, verifyCode(login));
        click(login.findViewById(R.id.login_txt));
        // The refusal comes back from the server, so this waits for the toast.
        waitFor(() -> "账号或密码错误".equals(latestToast()));
        login("admin", "abc789");
    }

    /**
     * Fills the fields one at a time to show the order of the checks. Empty old, new and repeat
     * fields are reported in turn. With old 111111 and a repeat of abc788, both the old password
     * and the repeat are wrong, yet the old password is reported, so it is checked before the
     * repeat match. Nothing is sent, and the server keeps 123456.
     */
    @Test
    public void changePasswordChecksOldNewAndRepeat() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_pwd_layout));
        SetPwdActivity set = next(main, SetPwdActivity.class);
        click(set.findViewById(R.id.submit));
        assertEquals("请输入原来密码", latestToast());
        type(set, R.id.orange_pwd_edit, "111111");
        click(set.findViewById(R.id.submit));
        assertEquals("请输入新的密码", latestToast());
        type(set, R.id.new_pwd_edit, "abc789");
        click(set.findViewById(R.id.submit));
        assertEquals("请输入确认密码", latestToast());
        type(set, R.id.sure_pwd_edit, "abc788");
        click(set.findViewById(R.id.submit));
        assertEquals("原密码不正确", latestToast());
        type(set, R.id.orange_pwd_edit, "123456");
        click(set.findViewById(R.id.submit));
        assertEquals("两次密码输入不一致", latestToast());
        assertEquals("123456", user().optString("passWord"));
    }

    @Test
    public void changePhoneWithTheCodeSent() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_phone_layout));
        SetPhoneActivity set = next(main, SetPhoneActivity.class);
        // sendCode returns the code that the server recorded for this number.
        String code = sendCode(set, "13912345678");
        type(set, R.id.verify_code_edit, code);
        submit(set, R.id.submitPhone);
        waitFor(set::isFinishing);
        assertEquals("13912345678", AppInfo.getUserBean(main).getUserPhone());
        assertEquals("13912345678", user().optString("mobile"));
        backTo(main);
        // The menu keeps the first 2 and last 4 digits and masks the 5 in between: 13912345678
        // shows as 13*****5678.
        assertEquals("13*****5678", text(main, R.id.left_phone_txt));
    }

    @Test
    public void changePhoneRefusesAWrongCode() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_phone_layout));
        SetPhoneActivity set = next(main, SetPhoneActivity.class);
        String code = sendCode(set, "13912345678");
        // Changes only the first digit, to 9, or to 0 if it already is 9, so the code always
        // differs from the one sent.
        type(set, R.id.verify_code_edit, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        submit(set, R.id.submitPhone);
        waitFor(() -> "验证码错误".equals(latestToast()));
        // On a wrong code the screen stays open and the server keeps admin's seeded number.
        assertFalse(set.isFinishing());
        assertEquals("13800000001", user().optString("mobile"));
    }

    @Test
    public void aboutShowsTheVersionAndDials() throws Exception {
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_about_layout));
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("版本号 V" + BuildConfig.VERSION_NAME, text(about, R.id.version_txt));
        // The permission is granted first, so confirming the phone row starts a call intent for
        // the number shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        submit(about, R.id.about_phone_layout);
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + text(about, R.id.phone_txt), dial.getData().toString());
    }

    @Test
    public void newHeadImageFromTheGalleryIsCroppedUploadedAndShown() throws Exception {
        // Storage permission is granted up front, so the head-image chooser goes straight to the
        // gallery intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = login("admin", "123456");
        click(main.findViewById(R.id.left_head_img));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.galley_layout));

        // The gallery's part: the user picks a picture, the gallery answers RESULT_OK with its uri.
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 64x64 blue JPEG in the cache directory plays the picked picture; its file uri is what
        // the gallery result carries.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult clip = shadowOf(main).getNextStartedActivityForResult();
        // The main screen passes the picked uri to the crop screen as a string extra, and the crop
        // screen is built from that same intent.
        assertEquals(Uri.fromFile(picked).toString(), clip.intent.getStringExtra(CutHeadImageActivity.CHOICE_ICON_URI_KEY));
        CutHeadImageActivity cut = Robolectric.buildActivity(CutHeadImageActivity.class, clip.intent).setup().get();
        // The box starts at its largest. A press 40px inside its top-left corner dragged past the
        // window's corner leaves the box where it is.
        CutView cutView = cut.findViewById(R.id.cut_view);
        RectF box = cutView.getCutIconRect();
        int[] at = new int[2];
        cutView.getLocationInWindow(at);
        View window = cut.getWindow().getDecorView();
        // Events go through the decor view at window coordinates, with the view's window offset
        // added to the box's own position, so they reach CutView as real touches would.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + box.left + 40, at[1] + box.top + 40, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 0, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 0, 0));
        // RectF equality compares all four edges, so any shift or resize of the box fails here.
        assertEquals(box, cutView.getCutIconRect());
        click(cut.findViewById(R.id.cut_icon_ok_txt));
        waitFor(cut::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cut).getResultCode());

        String url = AppInfo.getUserBean(main).getHeadImgUrl();
        // The url is passed as the failure message so that a wrong address is shown.
        assertTrue(url, url.startsWith(mServer.getAddress() + "/property/files/"));
        assertEquals(url, user().optString("avatar"));
        // The stored file is served back at that address.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // The main screen gets the crop result without data, as the crop screen itself sets it.
        shadowOf(main).receiveResult(clip.intent, Activity.RESULT_OK, null);
        backTo(main);
        // Both the top image and the side menu image must load the uploaded address.
        assertEquals(url, glideModel(main, R.id.main_head_img));
        assertEquals(url, glideModel(main, R.id.left_head_img));
    }

    /** Clicks a view whose handler asks first, then OK in the CommonDialog it shows. */
    private static void submit(Activity activity, int id) {
        click(activity.findViewById(id));
        // The dialog just opened by the click is the latest one, and its OK row confirms.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout));
    }

    /** Types the phone, sends for a code and returns the code the server stand-in made. */
    private String sendCode(SetPhoneActivity set, String phone) throws Exception {
        type(set, R.id.phone_edit, phone);
        // The send button is clickable before sending and not clickable after, which both checks
        // pin down.
        assertTrue(set.findViewById(R.id.login_verify_code_txt).isClickable());
        click(set.findViewById(R.id.login_verify_code_txt));
        // The code only exists once the send request has reached the server, so this polls until
        // codeFor finds it.
        waitFor(() -> !codeFor(phone).isEmpty());
        assertFalse(set.findViewById(R.id.login_verify_code_txt).isClickable());
        return codeFor(phone);
    }

    private String codeFor(String phone) throws Exception {
        // The server's lists are read while holding the mServer monitor.
        synchronized (mServer) {
            for (int i = 0; i < mServer.list("verifyCodes").length(); i++) {
                JSONObject item = mServer.list("verifyCodes").getJSONObject(i);
                if (item.optString("mobile").equals(phone)) {
                    return item.optString("code");
                }
            }
            // An empty string means no code has been recorded for this number yet; sendCode's wait
            // loops on it.
            return "";
        }
    }

    /** The server's record of admin (userId 1). */
    private JSONObject user() {
        synchronized (mServer) {
            // The first record in "users" whose userId is 1.
            return mServer.find("users", "userId", 1);
        }
    }

    /** The host's part on coming back to the home screen: pause and resume it. */
    private static void backTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    /** What Glide was asked to load into the image view. */
    private static Object glideModel(Activity activity, int id) throws Exception {
        // Glide keeps its request as the ImageView's tag, so the tag is cast to GenericRequest to
        // read it.
        GenericRequest<?, ?, ?, ?> request = (GenericRequest<?, ?, ?, ?>) ((ImageView) activity.findViewById(id)).getTag();
        // model is a private field holding what was passed to load(); reflection reads it so the
        // test can compare it with the url.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }
}
