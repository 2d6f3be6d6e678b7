/*
 * Sends LaunchActivity the MAIN/LAUNCHER intent a launcher would send and follows each activity
 * started after it. Once none starts for a while, it draws the last one's window into
 * target/screen.png and prints that activity's class name and texts. Native graphics mode makes
 * drawing yield real pixels, and a site_url system property, when set, is passed on as an intent
 * extra.
 */
package net.melrelia.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import net.melrelia.android.activities.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's part: starts the app as the home screen does and shows where it settles.
 * mvn test -Dtest=StartApp [-Dsite_url=127.0.0.1:8089]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        if (System.getProperty("site_url") != null) {
            intent.putExtra("site_url", System.getProperty("site_url"));
        }
        Activity activity = AppDriver.open(intent);
        // quiet counts rounds with no new activity and goes back to 0 on each start, so the loop
        // ends only after 30 quiet rounds in a row, roughly three seconds. Each round runs 100 ms
        // of the paused main looper's work, then sleeps in real time so work on other threads can
        // finish and post back.
        for (int quiet = 0; quiet < 30; quiet++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                activity = AppDriver.open(next);
                quiet = 0;
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap)); // a first frame starts the images' fade-in, as on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing to transparent before the second draw keeps the first frame out of the saved
        // picture.
        bitmap.eraseColor(0);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + "\n" + AppDriver.texts(activity)
                + "(picture: target/screen.png)");
    }
}
