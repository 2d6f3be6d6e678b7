package net.melrelia.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.z;

import net.melrelia.android.fragments.BaseToolbarFragment;
import net.melrelia.livemaxlife.com.R;

public abstract class FragmentHostActivity extends ThemedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (f().a("fragment") == null && createFragment() != null) {
            f().a().a(R.id.view_container, createFragment(), "fragment").a();
        }
    }

    public abstract Fragment createFragment();

    public void showFragment(Fragment f, boolean addToBackstack) {
        z transaction = f().a();
        transaction.b(R.id.view_container, f, "fragment");
        if (addToBackstack) {
            transaction.a(f.getClass().getName());
        }
        transaction.a();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = f().a("fragment");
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
        return f().a("fragment");
    }
}
