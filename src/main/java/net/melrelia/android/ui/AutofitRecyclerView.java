/*
 * RecyclerView that recomputes its grid's column count on every measure from the measured width
 * and a settable minimum column width.
 */
package net.melrelia.android.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A grid that fits as many columns of at least the minimum width as its width allows.
 */
public class AutofitRecyclerView extends RecyclerView {
    private int minColumnWidth;

    public AutofitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinColumnWidth(int minColumnWidth) {
        this.minColumnWidth = minColumnWidth;
        // Forces a new measure so the changed minimum takes effect at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (minColumnWidth > 0 && getLayoutManager() instanceof GridLayoutManager) {
            // Divides the width by the minimum, rounds down and keeps at least 1: 1080 px with a
            // 300 px minimum gives 3 columns, 200 px gives 1. A zero minimum or a non-grid manager
            // leaves the span count alone.
            int spanCount = Math.max(1, getMeasuredWidth() / minColumnWidth);
            ((GridLayoutManager) getLayoutManager()).setSpanCount(spanCount);
        }
    }
}
