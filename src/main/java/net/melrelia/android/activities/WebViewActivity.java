/*
 * Hosts a web page view built from the "title" and "url" extras; start writes the extras that
 * onCreate reads back.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.WebViewFragment;

public class WebViewActivity extends FragmentHostActivity {

    private String title;
    private String url;

    @Override
    public Fragment createFragment() {
        return WebViewFragment.newInstance(title, url);
    }

    /**
     * Launches this activity; these keys must match the ones read in onCreate.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which calls createFragment and needs both values.
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        super.onCreate(savedInstanceState);
    }

}
