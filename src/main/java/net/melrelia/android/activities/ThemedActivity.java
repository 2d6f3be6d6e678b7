/*
 * Base activity that tints the status bar with the theme's "primary_dark" color right after
 * creation.
 */
package net.melrelia.android.activities;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.melrelia.android.util.AppUtils;

public class ThemedActivity extends AppCompatActivity {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses that set their own color afterward override it.
        AppUtils.setStatusBarColor(this, AppUtils.getThemeColor("primary_dark"));
    }
}
