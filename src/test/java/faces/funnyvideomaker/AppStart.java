/*
 * Drives the app through Robolectric in a single test method. It starts the local content server,
 * builds the launcher activity, and advances the main looper until that activity asks for another
 * screen. It then builds that screen, lets it settle, prints its texts and renders it. The server
 * is stopped in a finally block, so a failed wait still releases it. Two static helpers support
 * this: one turns an explicit intent into an activity class, and the other walks the view tree.
 */
package faces.funnyvideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import faces.funnyvideomaker.stubs.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does, for the README's start command (runs only with -Dapp.start=true): the content server
 * on -Dcontent.dir (default target/content), the manifest's Application, the launcher activity from its launcher
 * Intent; the main looper runs until that activity starts the next screen, which is then started. Prints the screen's
 * activity class and visible texts and writes a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Without the property the test returns at once and passes, so ordinary test runs skip it.
        if (!Boolean.getBoolean("app.start")) return;
        File content = new File(System.getProperty("content.dir", "target/content"));
        // The server needs its content folder to exist even when it is empty.
        content.mkdirs();
        ContentServer server = ContentServer.start(content);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
            System.out.println("Launcher: " + splash.getClass().getName());
            Intent next = null;
            // At most 300 steps of 100 ms looper time, 30 s of simulated time, stopping at the
            // first activity the launcher starts.
            for (int i = 0; i < 300 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) throw new AssertionError("the launcher screen started no other screen");
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // Forty rounds, each of 50 ms real sleep and 100 ms looper time. The real sleeps let
            // other threads, such as requests to the content server, finish and post their
            // results: about 2 s real and 4 s simulated.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Reached: " + screen.getClass().getName());
            printTexts(root);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            // The decor view is measured and laid out at the display size before drawing, so the
            // bitmap receives a full-size layout.
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // Works only for explicit intents, because getComponent is null for an implicit one.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return;
        // Empty texts are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
