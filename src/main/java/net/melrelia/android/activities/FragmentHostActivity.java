/*
 * Base activity that shows one fragment at a time in R.id.view_container under the tag "fragment".
 * Subclasses supply the first fragment through createFragment, showFragment swaps it later, and
 * back presses go first to whichever fragment holds that tag.
 */
package net.melrelia.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import net.melrelia.android.fragments.BaseToolbarFragment;
import net.melrelia.livemaxlife.com.R;

public abstract class FragmentHostActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The tag check skips adding when a fragment was restored, for example after rotation; a
        // null from createFragment leaves the container empty. When the result is non-null,
        // createFragment runs twice, once for the check and once for the add.
        if (getSupportFragmentManager().findFragmentByTag("fragment") == null && createFragment() != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.view_container, createFragment(), "fragment").commit();
        }
    }

    /**
     * Called from onCreate after setContentView; it may return null to show nothing.
     */
    public abstract Fragment createFragment();

    public void showFragment(Fragment f, boolean addToBackstack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reusing the same tag keeps getCurrentFragment and onBackPressed pointed at the newest
        // fragment.
        transaction.replace(R.id.view_container, f, "fragment");
        if (addToBackstack) {
            // The back-stack entry is named after the fragment's class name.
            transaction.addToBackStack(f.getClass().getName());
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("fragment");
        // let the current fragment consume the back press first
        boolean performDefault = true;
        if (fragment instanceof BaseToolbarFragment) {
            boolean handled = ((BaseToolbarFragment) fragment).handleBackPress();
            if (handled) {
                performDefault = false;
            }
        }
        if (performDefault) {
            super.onBackPressed();
        }
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag("fragment");
    }
}
