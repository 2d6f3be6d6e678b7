/*
 * Lists the sort_orders string array for a spinner and bolds the entry at selectedPosition in the
 * dropdown. setSelectedPosition must be called whenever the selection changes, because the spinner
 * does not tell the adapter.
 */
package net.melrelia.android.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.melrelia.livemaxlife.com.R;

/**
 * The sort choices of a product list, the chosen one shown in bold.
 */
public class SortSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * Index into sort_orders, starting at 0, so the first entry is bold until it is set.
     */
    private int selectedPosition;

    public SortSpinnerAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, context.getResources().getStringArray(R.array.sort_orders));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Both branches set a typeface, so a recycled row never keeps the bold style from another
        // position.
        view.setTypeface(null, position == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
