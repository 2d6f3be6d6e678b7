/*
 * A Filter for PlaceAutocompleteAdapter that does no matching of its own. It returns the adapter's
 * current predictions list unchanged as the result, then tells the adapter either to redraw or,
 * when there are no predictions, to mark its data invalid.
 */
package net.melrelia.android.adapters;

import android.widget.Filter;

class PredictionFilter extends Filter {
    final PlaceAutocompleteAdapter adapter;

    PredictionFilter(PlaceAutocompleteAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Reads the adapter's predictions field again instead of the results argument; a null or
        // empty list leads to notifyDataSetInvalidated.
        if (adapter.predictions != null && adapter.predictions.size() > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results;
        // No predictions list yields null results rather than an empty FilterResults.
        if (adapter.predictions == null)
            results = null;
        else {
            results = new FilterResults();
            results.values = adapter.predictions;
            results.count = adapter.predictions.size();
        }
        return results;
    }
}
