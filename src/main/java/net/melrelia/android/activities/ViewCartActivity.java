/*
 * Hosts the cart screen; start launches it with no extras, and each creation builds a new
 * ViewCartFragment.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.ViewCartFragment;

public class ViewCartActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        return ViewCartFragment.newInstance();
    }

    /**
     * Launches this activity; no data is passed, so the cart fragment loads on its own.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ViewCartActivity.class);
        context.startActivity(intent);
    }
}
