/*
 * Home screen whose first fragment follows the app config's launch screen setting: "category",
 * "collection" or "all_collections", each titled with the app name.
 */
package net.melrelia.android.activities;

import android.support.v4.app.Fragment;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.fragments.AllCollectionsFragment;
import net.melrelia.android.fragments.ApiFragment;
import net.melrelia.android.fragments.CategoryFragment;
import net.melrelia.android.fragments.ProductListFragment;

public class MainActivity extends FragmentHostActivity {
    @Override
    public Fragment createFragment() {
        // Stays null when no config is loaded or when the launch screen matches none of the three
        // values, and FragmentHostActivity then adds no fragment.
        ApiFragment homeFragment = null;
        if (SnappApplication.getAppConfig() != null) {
            if (SnappApplication.getAppConfig().getLaunchScreen().equals("category")) {
                // The category and collection screens also take their handle from the config's
                // launch category or launch collection.
                homeFragment = CategoryFragment.newInstance(SnappApplication.getAppConfig().getAppName(), SnappApplication.getAppConfig().getLaunchCategory());
            } else if (SnappApplication.getAppConfig().getLaunchScreen().equals("collection")) {
                homeFragment = ProductListFragment.newInstance(SnappApplication.getAppConfig().getAppName(), SnappApplication.getAppConfig().getLaunchCollection());
            } else if (SnappApplication.getAppConfig().getLaunchScreen().equals("all_collections")) {
                homeFragment = AllCollectionsFragment.newInstance(SnappApplication.getAppConfig().getAppName());
            }
        }
        return homeFragment;
    }
}
