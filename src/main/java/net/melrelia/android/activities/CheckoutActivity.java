/*
 * Hosts the checkout screen, choosing between two checkout fragments by whether the app config
 * holds a buy client API key, and marks the window as secure.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.WindowManager;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.fragments.CheckoutFragment;
import net.melrelia.android.fragments.NewCheckoutFragment;

public class CheckoutActivity extends FragmentHostActivity {

    @Override
    public Fragment createFragment() {
        String buyClientApiKey = SnappApplication.getAppConfig().getBuyClientApiKey();
        // A null or empty key selects CheckoutFragment; any non-empty key selects
        // NewCheckoutFragment.
        return TextUtils.isEmpty(buyClientApiKey) ? CheckoutFragment.create() : NewCheckoutFragment.newInstance();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before the content is built; FLAG_SECURE keeps the window out of screenshots and off
        // non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }
}
