/*
 * Decides how the app starts. With a non-empty config_app_id resource it subscribes to push for
 * that id, sets the domain and hands off to SplashActivity. Without one the app runs in preview
 * mode: a "site_url" extra is loaded at once; otherwise it waits 1.5 seconds for a
 * "PREVIEW_SITE_READY" local broadcast before falling back to LaunchOptionsActivity. Loading a
 * site fetches its app config over the API and opens MainActivity, and falls back to SiteTitleTask
 * when that fetch fails.
 */
package net.melrelia.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.parse.ParsePush;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.livemaxlife.com.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LaunchActivity extends AppCompatActivity {
    /**
     * Assigned only on the path that waits for a preview broadcast; it stays null otherwise, which
     * onDestroy checks.
     */
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress_spinner);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        String configAppId = getResources().getString(R.string.config_app_id);
        if (!TextUtils.isEmpty(configAppId)) {
            // subscribe to the site's topic
            ParsePush.subscribeInBackground(configAppId.replace('.', '_'));
            SnappApplication.setDomain(configAppId);
            SnappApplication.setPreviewMode(false);
            Intent intent = new Intent(this, SplashActivity.class);
            // Forwards every extra of this intent to the splash screen.
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
        } else {
            // this app is in preview mode
            SnappApplication.clearConfig();
            SnappApplication.setPreviewMode(true);

            String siteUrl = getIntent().getStringExtra("site_url");
            final String configEndpoint = getIntent().getStringExtra("config_endpoint");

            if (!TextUtils.isEmpty(siteUrl)) {
                SnappApplication.setSiteUrlProvided(true);
                // The endpoint is handed on only when the extra is present.
                if (configEndpoint != null) {
                    SnappApplication.setConfigEndpoint(configEndpoint);
                }
                loadSite(siteUrl);
            } else {
                // fall back to the launch options screen unless a preview site arrives first
                final Runnable redirect = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LaunchActivity.this, LaunchOptionsActivity.class));
                        finish();
                    }
                };

                final Handler handler = new Handler();
                // If no broadcast arrives within 1500 ms, redirect opens the launch options screen
                // and finishes this one.
                handler.postDelayed(redirect, 1500);

                receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        loadSite(intent.getStringExtra("PREVIEW_SITE"));
                        // Removing the pending redirect keeps the options screen from opening
                        // while the broadcast site loads.
                        handler.removeCallbacks(redirect);
                    }
                };

                LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                        new IntentFilter("PREVIEW_SITE_READY"));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            // Matches the registration in onCreate so the local receiver does not outlive this
            // activity.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * Stores the url under "preview_url" in the "state" preferences, where LaunchOptionsActivity
     * reads it to prefill its input; apply writes asynchronously.
     */
    private void savePreviewUrl(String url) {
        SharedPreferences state = SnappApplication.getContext().getSharedPreferences("state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = state.edit();
        editor.putString("preview_url", url);
        editor.apply();
    }

    private void loadSite(final String url) {
        // Saved before the fetch, so the url is kept even when loading fails.
        savePreviewUrl(url);
        // go fetch the config file
        SnappApplication.getApi().getAppConfig(url, new Callback<AppConfig>() {
            @Override
            public void success(AppConfig config, Response r) {
                SnappApplication.setAppConfig(config);
                // The domain comes from the fetched config, replacing any set earlier.
                SnappApplication.setDomain(config.getDomain());
                openMain();
            }

            @Override
            public void failure(RetrofitError error) {
                // build a config from the site's page title instead
                new SiteTitleTask(LaunchActivity.this).execute(url);
            }
        });
    }

    /**
     * Package-private so SiteTitleTask can call it; finishing takes the launch screen off the back
     * stack.
     */
    final void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
