// Host part: the README's "Run". Starts the app under Robolectric as a device would: the
// Application, then the activity AppConfig.getDefaultLauncherClass() names (or -Drun.activity
// with -Drun.extras="key=value;..." as string extras, like `am start -n ... -e key value`; a
// value "@storage/<file>" names that file of the device storage),
// following each activity the app opens next. Prints the texts on screen and writes a PNG
// screenshot (-Drun.out, default target/run/screen.png). -Drun.input=<folder> copies files into
// the device storage first. Not a test: run it with `mvn -B test -Dtest=AppRunner`.
package com.v.dub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        Host.install();
        String input = System.getProperty("run.input", "");
        if (!input.isEmpty()) {
            Host.copyToStorage(new File(input));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(System.getProperty("run.activity", AppConfig.getDefaultLauncherClass())));
        for (String pair : System.getProperty("run.extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.startsWith("@storage/")) {
                    value = new File(Environment.getExternalStorageDirectory(), value.substring(9)).getPath();
                }
                intent.putExtra(pair.substring(0, eq), value);
            }
        }
        long seconds = Long.parseLong(System.getProperty("run.seconds", "3"));
        Activity activity = null;
        for (int hop = 0; intent != null && hop < 10; hop++) {
            System.out.println("== start " + intent.getComponent().getClassName());
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(seconds);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== on screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("run.out", "target/run/screen.png"));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("== screenshot: " + out.getAbsolutePath());
    }

    /** Lets the main thread run what the app posts, with background work finishing meanwhile. */
    static void settle(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
