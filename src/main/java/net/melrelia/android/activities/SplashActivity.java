/*
 * Hosts the splash fragment and sets the status bar to black.
 */
package net.melrelia.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.SplashFragment;
import net.melrelia.android.util.AppUtils;

public class SplashActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return SplashFragment.newInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it replaces the primary dark color that ThemedActivity
        // applied.
        AppUtils.setStatusBarColor(this, getResources().getColor(android.R.color.black));
    }
}
