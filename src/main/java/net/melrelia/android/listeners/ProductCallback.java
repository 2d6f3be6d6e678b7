/*
 * Callback that receives a single Product when one is chosen or delivered.
 */
package net.melrelia.android.listeners;

import net.melrelia.android.models.products.Product;

public interface ProductCallback {
    void accept(Product product);
}
