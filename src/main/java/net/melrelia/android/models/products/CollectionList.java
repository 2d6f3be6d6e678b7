/*
 * Gson model wrapping a list of collections that starts empty, so a missing key gives an empty
 * list.
 */
package net.melrelia.android.models.products;

import java.util.ArrayList;
import java.util.List;

public class CollectionList {
    private List<Collection> collections = new ArrayList<>();

    public List<Collection> getCollections() {
        return collections;
    }
}
