/*
 * Hosts a category screen built from a title and a category handle carried as intent extras; start
 * writes the two extras that onCreate reads back.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.CategoryFragment;

public class CategoryActivity extends FragmentHostActivity {

    private String title;
    private String categoryHandle;

    @Override
    public Fragment createFragment() {
        return CategoryFragment.newInstance(title, categoryHandle);
    }

    /**
     * Launches this activity; the extra keys here must match the ones onCreate reads, or the
     * fragment gets null values.
     */
    public static void start(Context context, String title, String categoryHandle) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("category_handle", categoryHandle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both fields are filled before super.onCreate because the base class builds the fragment
        // there.
        title = getIntent().getStringExtra("title");
        categoryHandle = getIntent().getStringExtra("category_handle");
        super.onCreate(savedInstanceState);
    }

}
