/*
 * Gson model of a titled list of categories; the list starts empty, so a response lacking the
 * categories key gives an empty list rather than null.
 */
package net.melrelia.android.models.products;

import java.util.ArrayList;
import java.util.List;

public class CategoryList {
    private String title;

    private List<Category> categories = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
