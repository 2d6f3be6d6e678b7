package net.melrelia.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.melrelia.android.models.products.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.function.BooleanSupplier;

import stubserver.StoreServer;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: the stub store, the main looper, the screens the app opens. */
public final class AppDriver {
    public static StoreServer server;

    public static String host() {
        return "127.0.0.1:" + server.getPort();
    }

    /** Starts the stub store and points the app at it. */
    public static void startStore() {
        // host() reads the port back from the server, so no test hard-codes it.
        server = StoreServer.start(0);
        SnappApplication.setConfigEndpoint("https://" + host());
    }

    /** The stub store's app config with some settings changed, made the app's config. */
    public static AppConfig useConfig(Object... changes) throws Exception {
        JsonObject json;
        // Fetched fresh on every call, so changes from an earlier call do not carry over.
        try (InputStreamReader in = new InputStreamReader(new URL("https://" + host() + "/app_config.json?id=" + host()).openStream())) {
            json = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Changes come as name and value pairs. An odd count throws at the last name.
        for (int i = 0; i < changes.length; i += 2) {
            json.add((String) changes[i], new Gson().toJsonTree(changes[i + 1]));
        }
        AppConfig config = new Gson().fromJson(json, AppConfig.class);
        SnappApplication.setAppConfig(config);
        return config;
    }

    /** Runs the main looper, letting background calls finish, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock because background calls run in real time, not on the
        // looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is posted to the main looper, so answers from background calls reach their
            // callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // Returns false rather than failing, so callers must assert the result.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Gives background threads time to finish before the next round.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next screen the app asked for, waited for. */
    public static Intent nextStarted() {
        // One-element array so the lambda can hand back the intent.
        Intent[] next = new Intent[1];
        // Each call removes the intent from the queue, so ask once per screen. Null after 10 s.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) throws Exception {
        // The intent must name its component explicitly, or getComponent() is null.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, as a launch would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts shown on a screen, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden and empty texts are skipped, so the result holds only what a user would see.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
