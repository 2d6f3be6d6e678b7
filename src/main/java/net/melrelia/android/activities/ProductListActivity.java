/*
 * Hosts a product list for one collection, built from the "title" and "collection_handle" extras;
 * start writes the extras that onCreate reads back.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.ProductListFragment;

public class ProductListActivity extends FragmentHostActivity {

    private String title;
    private String collectionHandle;

    @Override
    public Fragment createFragment() {
        return ProductListFragment.newInstance(title, collectionHandle);
    }

    /**
     * Launches this activity; the keys must match the ones read in onCreate, or the fragment
     * receives nulls.
     */
    public static void start(Context context, String title, String collectionHandle) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("collection_handle", collectionHandle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filled before super.onCreate, because the base class calls createFragment from there.
        title = getIntent().getStringExtra("title");
        collectionHandle = getIntent().getStringExtra("collection_handle");
        super.onCreate(savedInstanceState);
    }
}
