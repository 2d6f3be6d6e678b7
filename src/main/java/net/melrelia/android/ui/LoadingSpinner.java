/*
 * Progress spinner that is always indeterminate and is tinted once, at construction, with the
 * theme colour looked up under primary.
 */
package net.melrelia.android.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import net.melrelia.android.util.AppUtils;

/**
 * An indeterminate progress spinner in the store's primary colour.
 */
public class LoadingSpinner extends ProgressBar {
    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        // SRC_IN keeps the drawable's shape and alpha but replaces its colours with the tint.
        getIndeterminateDrawable().setColorFilter(AppUtils.getThemeColor("primary"), PorterDuff.Mode.SRC_IN);
    }
}
