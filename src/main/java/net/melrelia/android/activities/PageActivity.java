/*
 * Hosts a content page built from the "title" and "page_handle" extras; start writes the extras
 * that onCreate reads back.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.PageFragment;

public class PageActivity extends FragmentHostActivity {

    private String title;
    private String pageHandle;

    @Override
    public Fragment createFragment() {
        return PageFragment.newInstance(title, pageHandle);
    }

    /**
     * Launches this activity; these keys must match the ones read in onCreate.
     */
    public static void start(Context context, String title, String pageHandle) {
        Intent intent = new Intent(context, PageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("page_handle", pageHandle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, which calls createFragment and needs both values.
        title = getIntent().getStringExtra("title");
        pageHandle = getIntent().getStringExtra("page_handle");
        super.onCreate(savedInstanceState);
    }

}
