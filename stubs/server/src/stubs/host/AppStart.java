// Stand-in for the Android host's start: starts the property server stand-in, launches the
// manifest's launcher activity under Robolectric pointed at it, prints the texts of each screen it
// shows and, where Robolectric's native graphics load, writes a PNG of it.
package stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PropertyServer;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final boolean NATIVE_GRAPHICS = System.getProperty("os.arch").matches("amd64|x86_64");

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (NATIVE_GRAPHICS) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        PropertyServer server = new PropertyServer(0, System.getProperty("data", "stubs/server/data.json"));
        System.setProperty("property.server", server.getAddress());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity activity = show(intent, 1);
            // The launcher goes on by itself (after its delay) to the next screen: the host starts it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Unlike a device, which launches the next screen whenever the launcher starts it,
            // this only shows a screen the launcher started within the three seconds idled above,
            // and it follows no intent after that screen, so at most two screens appear.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                show(next, 2);
            }
        } finally {
            server.stop();
        }
    }

    private Activity show(Intent intent, int number) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("== Screen " + number + ": " + cls.getSimpleName());
        printTexts(root);
        if (NATIVE_GRAPHICS) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            String file = "target/screen" + number + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + file + ")");
        }
        return activity;
    }

    private void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("   " + text);
            } else if (hint != null) {
                System.out.println("   [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
