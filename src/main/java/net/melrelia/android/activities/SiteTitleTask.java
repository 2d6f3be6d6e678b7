/*
 * Fallback that LaunchActivity uses when a site's config fetch fails: it reads the site's HTML
 * title in the background, builds a preview config from that title and the site, installs it, and
 * opens the main screen.
 */
package net.melrelia.android.activities;

import android.os.AsyncTask;

import org.jsoup.Jsoup;

import java.io.IOException;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.android.util.AppUtils;

class SiteTitleTask extends AsyncTask<String, Void, String> {
    /**
     * Set in fetchTitle on the background thread and read later in onTitleFetched on the main
     * thread; it is the first argument given to execute.
     */
    String site;
    final LaunchActivity activity;

    SiteTitleTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... strings) {
        return fetchTitle(strings);
    }

    @Override
    protected void onPostExecute(String title) {
        onTitleFetched(title);
    }

    protected String fetchTitle(String... strings) {
        site = strings[0];
        String title = null;
        try {
            // read the text of the site's <title> element
            title = Jsoup.connect("https://" + site).get().select("title").text();
        } catch (IOException e) {
            // On IOException the title stays null and is passed on as null.
            e.printStackTrace();
        }
        return title;
    }

    /**
     * Runs on the main thread through onPostExecute.
     */
    protected void onTitleFetched(String title) {
        AppConfig config = AppUtils.loadPreviewConfig(activity,
                title, site);
        SnappApplication.setAppConfig(config);
        activity.openMain();
    }
}
