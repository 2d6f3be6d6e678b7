/*
 * Hosts the all-collections screen, handing it the "title" extra from the intent that launched
 * this activity.
 */
package net.melrelia.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.AllCollectionsFragment;

public class AllCollectionsActivity extends FragmentHostActivity {

    private String title;

    @Override
    public Fragment createFragment() {
        return AllCollectionsFragment.newInstance(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, because the base onCreate calls createFragment, which needs
        // title to be set already.
        title = getIntent().getStringExtra("title");
        super.onCreate(savedInstanceState);
    }
}
