/*
 * Wraps a list of search results that starts empty rather than null.
 */
package net.melrelia.android.models.search;

import java.util.ArrayList;
import java.util.List;

public class SearchResults {
    private List<SearchResult> results = new ArrayList<>();

    public List<SearchResult> getResults() {
        return results;
    }
}
