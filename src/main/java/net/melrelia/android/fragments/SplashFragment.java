/*
 * Splash screen fragment: on each start it requests the app configuration when an API key is set,
 * stores it, and then routes to a product screen for a deep link, to a wait of up to 500 ms for a
 * pending link, or straight to the main screen. The stopped flag, set in onStop and cleared in
 * onStart, keeps a response that arrives after the fragment stopped from navigating.
 * DeepLinkReceiver and MainLaunchRunnable call back into this fragment to finish the routing.
 */
package net.melrelia.android.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.MainActivity;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;

public class SplashFragment extends ApiFragment<AppConfig> {
    private boolean stopped;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public String getScreenName() {
        return "Splash";
    }

    @Override
    void loadData() {
        String apiKey = SnappApplication.getApiKey();
        // An empty or null key skips the request, so no config is fetched from here.
        if (!TextUtils.isEmpty(apiKey)) {
            SnappApplication.getApiService().getAppConfig(apiKey, this);
        }
    }

    @Override
    void handleResponse(AppConfig config, Response response) {
        // The config is saved before the stopped check, so it is stored even when no navigation
        // follows.
        SnappApplication.setAppConfig(config);
        if (!stopped) {
            Intent intent = getActivity().getIntent();
            // Only the type extra decides this branch; the title and destination may still be
            // null.
            if (intent.getStringExtra("DEEP_LINK_TYPE") != null) {
                handleDeepLink(
                    intent.getStringExtra("DEEP_LINK_TITLE"),
                    intent.getStringExtra("DEEP_LINK_TYPE"),
                    intent.getStringExtra("DEEP_LINK_DEST")
                );
            } else if (SnappApplication.hasPendingDeepLink()) {
                // Open the main screen unless the deep link arrives within 500 ms.
                MainLaunchRunnable mainLaunch = new MainLaunchRunnable(this);
                // The handler uses the calling thread's looper, and the same runnable instance
                // goes to the receiver so it removes exactly this posted callback.
                Handler handler = new Handler();
                handler.postDelayed(mainLaunch, 500L);
                DeepLinkReceiver receiver = new DeepLinkReceiver(this, handler, mainLaunch);
                // The receiver reads title, type and destination from the broadcast's extras under
                // the same keys as the launching intent.
                LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("DEEP_LINK_READY"));
            } else {
                // Finishing the splash activity after starting the main one keeps Back from
                // returning to the splash.
                startActivity(new Intent(getActivity(), MainActivity.class));
                getActivity().finish();
            }
        }
    }

    /**
     * Only a type equal to "product" opens the product screen for linkDest with the title and
     * records a promotion conversion named by the app name; a null or any other type goes to the
     * main screen. Both paths clear the pending link and finish the activity. The app config read
     * here is set in handleResponse before either caller can reach this method.
     */
    final void handleDeepLink(String title, String type, String linkDest) {
        if (type != null && type.equals("product")) {
            trackEvent("App Promotion", "App Promo Conversion", SnappApplication.getAppConfig().getAppName());
            ProductDetailActivity.start(getActivity(), linkDest, title);
            SnappApplication.clearPendingDeepLink();
            getActivity().finish();
        } else {
            // a link of another kind: the main screen, as when no link arrives
            new MainLaunchRunnable(this).run();
        }
    }

    @Override
    public void showChild(int child) {
        // Requests for child 0 are mapped to child 1; e.g. showChild(0) shows child 1, while
        // showChild(2) shows child 2.
        super.showChild(child == 0 ? 1 : child);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
        // Data is loaded on every start, so returning to the splash after a stop requests the
        // config again.
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.activity_splash, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        // The loading view is the same splash layout; createView ignores its bundle, so passing
        // null is harmless.
        return createView(inflater, container, null);
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }
}
