/*
 * Robolectric tests of how the app picks the store it shows. LaunchActivity either waits for a
 * preview-site broadcast or, after a delay, falls through to LaunchOptionsActivity, where a typed
 * address or the sample button is looked up against the store server started in setUp. That server
 * is stopped in tearDown. Each screen's started intents are read back one by one with nextStarted
 * and then opened, so a test walks the launch chain screen by screen. Once the chain reaches
 * MainActivity, the static token and app config are checked through SnappApplication.
 */
package net.melrelia.android;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.EditText;

import com.parse.PushRouter;

import net.melrelia.android.activities.LaunchActivity;
import net.melrelia.android.activities.LaunchOptionsActivity;
import net.melrelia.android.activities.MainActivity;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.activities.SplashActivity;
import net.melrelia.livemaxlife.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import static net.melrelia.android.AppDriver.host;
import static net.melrelia.android.AppDriver.nextStarted;
import static net.melrelia.android.AppDriver.open;
import static net.melrelia.android.AppDriver.texts;
import static net.melrelia.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        // The server started here is stopped in tearDown, so every test gets its own.
        AppDriver.startStore();
        // the support library's broadcast manager would outlive the test: each test starts with a new one
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Calling set with a null receiver writes the static field, so the next getInstance builds
        // a new manager and receivers registered by an earlier test's activities are gone.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        AppDriver.server.stop();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void previewWithoutSiteOpensLaunchOptionsAfterDelay() {
        // The delay is bounded from both sides: nothing has started after 1400 ms of looper time,
        // and LaunchOptionsActivity has started by 1600 ms.
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(LaunchOptionsActivity.class.getName(), className(nextStarted()));
        // once the launch screen is gone, a preview site that arrives late is not loaded
        launch.pause().stop().destroy();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("PREVIEW_SITE_READY").putExtra("PREVIEW_SITE", host()));
        shadowOf(Looper.getMainLooper()).idle();
        // A null preview_url in the state preferences shows that the late broadcast left no stored
        // preview address.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("state", 0).getString("preview_url", null));
    }

    @Test
    public void previewSiteBroadcastLoadsThatSite() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("PREVIEW_SITE_READY").putExtra("PREVIEW_SITE", host()));
        // MainActivity starts as soon as the broadcast is sent, with no looper idling in between.
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        // Running 2000 ms of looper time, past the 1600 ms bound found above, with nothing further
        // started shows that the broadcast cancelled the fall-through to LaunchOptionsActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Sample Shop", SnappApplication.getAppConfig().getAppName());
    }

    /**
     * Builds a fresh options screen, types the address and taps launch. The activity is returned
     * so callers can read the field's error; otherwise they read the outcome from nextStarted.
     */
    private LaunchOptionsActivity lookUp(String address) {
        LaunchOptionsActivity options = Robolectric.buildActivity(LaunchOptionsActivity.class).setup().get();
        ((EditText) options.findViewById(R.id.site)).setText(address);
        options.findViewById(R.id.btn_launch).performClick();
        return options;
    }

    @Test
    public void storeAddressOpensItsHomeScreen() throws Exception {
        // The scheme and trailing slash are dropped: the site_url extra holds just host().
        lookUp("http://" + host() + "/");
        Intent launch = nextStarted();
        assertEquals(host(), launch.getStringExtra("site_url"));
        // The first started intent goes to the launch screen, which in turn starts MainActivity,
        // so each open is given the previous screen's intent.
        open(launch);
        MainActivity main = open(nextStarted());
        // The home screen fills in from the server, so the collection name is polled with waitFor
        // rather than asserted at once.
        assertTrue(waitFor(() -> texts(main).contains("Camp & Kitchen")));
        assertTrue(texts(main).contains("Sample Shop"));
        // the last previewed address is filled in on return
        LaunchOptionsActivity again = Robolectric.buildActivity(LaunchOptionsActivity.class).setup().get();
        assertEquals(host(), ((EditText) again.findViewById(R.id.site)).getText().toString());
    }

    @Test
    public void keyboardActionLooksUpTheStoreToo() {
        LaunchOptionsActivity options = Robolectric.buildActivity(LaunchOptionsActivity.class).setup().get();
        EditText site = (EditText) options.findViewById(R.id.site);
        site.setText(host());
        // IME_ACTION_GO is passed straight to onEditorAction, so the editor listener does the
        // lookup without any button click.
        site.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_GO);
        assertEquals(host(), nextStarted().getStringExtra("site_url"));
    }

    @Test
    public void addressesThatAreNoStoreAreMarked() {
        // Three failing cases: a path on the server that is no store, port 1 of this machine, and
        // an empty field. Each must get the same error and start nothing.
        for (String address : new String[]{host() + "/no-store", "127.0.0.1:1", ""}) {
            LaunchOptionsActivity options = lookUp(address);
            EditText site = (EditText) options.findViewById(R.id.site);
            // The address is the assertion message, so a failure names the case that broke.
            assertTrue(address, waitFor(() -> site.getError() != null));
            assertEquals("This is not a Shopify site", site.getError().toString());
            // getNextStartedActivity removes what it returns, so checking on every pass keeps one
            // case's intent from being counted in the next.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    @Test
    public void sampleStoreButtonOpensItsStore() throws Exception {
        LaunchOptionsActivity options = Robolectric.buildActivity(LaunchOptionsActivity.class).setup().get();
        Button sample = (Button) options.findViewById(R.id.random_button);
        // The sample button leads to the launch screen first; opening that starts MainActivity,
        // and the token set along the way is the local store's host.
        sample.performClick();
        open(nextStarted());
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals(host(), SnappApplication.getToken());
    }

    @Test
    public void missingConfigFallsBackToThePageTitle() throws Exception {
        // A config_endpoint that does not exist on the server is given with site_url; the launch
        // still reaches MainActivity, taking the name from the page title, and the categories
        // still load.
        open(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("site_url", host()).putExtra("config_endpoint", "https://" + host() + "/missing"));
        MainActivity main = open(nextStarted());
        assertEquals("Sample Shop", SnappApplication.getAppConfig().getAppName());
        assertEquals(host(), SnappApplication.getToken());
        assertTrue(waitFor(() -> texts(main).contains("Apparel")));
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void configuredAppSubscribesAndLoadsItsConfig() throws Exception {
        // Under the mcc001 resource qualifier the app starts configured: building LaunchActivity
        // subscribes to the push channel and starts SplashActivity straight away, with no looper
        // idling.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertTrue(PushRouter.getInstance().getSubscriptions(false).contains("sample-shop_example"));
        Intent splash = nextStarted();
        assertEquals(SplashActivity.class.getName(), className(splash));
        // the app id is not an address of this machine: reach the sample store here instead
        SnappApplication.setDomain(host());
        open(splash);
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertEquals(host(), SnappApplication.getToken());
    }

    @Test
    @Config(qualifiers = "mcc001")
    public void deepLinkOpensTheProduct() throws Exception {
        // The domain is pointed at the local store before SplashActivity opens, as in the test
        // above.
        SnappApplication.setDomain(host());
        // A product deep link goes straight to ProductDetailActivity, handing the link destination
        // on as prod_handle.
        open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("DEEP_LINK_TYPE", "product").putExtra("DEEP_LINK_TITLE", "Wool Beanie")
                .putExtra("DEEP_LINK_DEST", "wool-beanie"));
        Intent detail = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), className(detail));
        assertEquals("wool-beanie", detail.getStringExtra("prod_handle"));
        // a link of another kind opens the main screen
        SplashActivity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("DEEP_LINK_TYPE", "collection").putExtra("DEEP_LINK_DEST", "apparel"));
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        // The splash screen finishes after handing on, so it does not stay in the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void screenWithoutConfigGoesBackToSplash() throws Exception {
        // This class's setUp loads no config, so the detail screen starts SplashActivity and
        // finishes itself.
        ProductDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("prod_handle", "wool-beanie"));
        assertEquals(SplashActivity.class.getName(), className(nextStarted()));
        assertTrue(detail.isFinishing());
    }
}
