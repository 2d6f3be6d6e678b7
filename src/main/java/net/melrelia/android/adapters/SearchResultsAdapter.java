/*
 * Fills the toolbar search's result list. setResults replaces all rows from a SearchResults
 * response, and getView shows each result's title in the platform's single-line row layout.
 */
package net.melrelia.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import net.melrelia.android.models.search.SearchResult;
import net.melrelia.android.models.search.SearchResults;

/**
 * The toolbar search's result list: one line per product or category found.
 */
public class SearchResultsAdapter extends ArrayAdapter<SearchResult> {
    public SearchResultsAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setResults(SearchResults results) {
        // Turning automatic notification off stops clear and addAll from each redrawing the list.
        // Nothing is notified here, so the list redraws on the next notifyDataSetChanged.
        setNotifyOnChange(false);
        clear();
        addAll(results.getResults());
    }

    public SearchResult getResult(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the framework's row TextView and overwrites its text with the result title,
        // instead of the default toString text.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
