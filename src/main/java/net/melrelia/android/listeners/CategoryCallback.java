/*
 * Callback that receives a single Category when one is chosen or delivered.
 */
package net.melrelia.android.listeners;

import net.melrelia.android.models.products.Category;

public interface CategoryCallback {
    void accept(Category category);
}
