/*
 * Runs as one JUnit test under Robolectric with native graphics. run starts StandInServer on the
 * port of the app's main host URL and passes launchIntent's result to launch. launch drives the
 * main looper for host.seconds, follows each activity the current one starts, and returns the last
 * one it opened. run then prints the texts visibleTexts gathers from that activity's decor view
 * and has saveScreen write its picture. The server stops in a finally block, so a launch that
 * throws still frees the port.
 */
package com.galleza.hulu.host;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.galleza.hulu.common.HuluApp;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would: the stand-in server on this machine,
 * then the manifest's launcher activity (or -Dhost.activity=CLASS with -Dhost.extras=k=v,k=v), lets
 * the app's own timers and navigation run, prints the visible texts of the screen it lands on and
 * saves a picture of it to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(URI.create(HuluApp.getMainHost()).getPort());
        server.start();
        try {
            // Long.getLong falls back to 8 when host.seconds is absent or not a number.
            Activity screen = launch(launchIntent(), Long.getLong("host.seconds", 8));
            System.out.println("== screen: " + screen.getClass().getName());
            for (String text : visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println(text);
            }
            // A relative path resolves against the JVM's working directory.
            File png = new File(System.getProperty("host.png", "target/screen.png"));
            saveScreen(screen, png);
            System.out.println("== picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Builds the intent that launch reads by its explicit component, so both branches must leave a
     * component set; host.extras is applied the same way in either case.
     */
    static Intent launchIntent() throws Exception {
        String name = System.getProperty("host.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_ALL);
            // The first launcher match wins if the manifest declares several. If it declares none,
            // get(0) throws IndexOutOfBoundsException.
            ResolveInfo launcher = found.get(0);
            intent.setComponent(new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        } else {
            // Class.forName throws ClassNotFoundException for a name that is not on the test
            // classpath.
            intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        }
        // "k=v,page=2" yields string extras k="v" and page="2". The split is at the first '=', so
        // "a=b=c" gives a="b=c". Pairs whose '=' is missing or leading are skipped, including the
        // single empty string produced when the property is unset. Every value is put as a String.
        for (String pair : System.getProperty("host.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return intent;
    }

    /**
     * Starts the activity of the intent and follows the activities it starts, running the main
     * looper in steps so that the app's delays, server replies and navigation happen.
     */
    @SuppressWarnings("unchecked")
    static Activity launch(Intent intent, long seconds) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible before the loop
        // begins, so its first posts are already queued.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity current = controller.get();
        // The deadline is wall-clock time. With 8 seconds there are at most about 160 passes of 50
        // ms real sleep, and each pass advances the looper's clock by 100 ms. The app therefore
        // sees up to about 16 s of its own time.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            // The real pause gives work on other threads time to post back before idleFor runs
            // everything due on the main looper within 100 ms.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity consumes the intent. Only screens started by the activity now
            // followed are seen, and an intent with no explicit component is dropped. The previous
            // activity is left as it is, not paused or destroyed.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextType = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                controller = Robolectric.buildActivity(nextType, next).setup();
                current = controller.get();
            }
        }
        // Returns the last activity opened, even if the app has already finished it.
        return current;
    }

    /**
     * Walks the tree depth-first, parents before children, so texts come in layout order. AppHost,
     * HostTestBase and ListItems all read screens through this method.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Buttons and EditTexts are TextViews, so their text counts too. A value such as "  OK
            // " is stored as "OK", and whitespace-only text is skipped.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    static void saveScreen(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Before layout the decor reports 0, so the picture falls back to 1080x1920. At
        // ARGB_8888's 4 bytes per pixel, that is about 8.3 MB.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The host draws no frames of its own: a first draw starts the images' fade-in, the second
        // shows them once it has run.
        decor.draw(new Canvas(bitmap));
        // Advances the main looper one second between the two draws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        decor.draw(new Canvas(bitmap));
        // Creates the missing directories of the path first, so the default target/screen.png can
        // be written before target exists.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
