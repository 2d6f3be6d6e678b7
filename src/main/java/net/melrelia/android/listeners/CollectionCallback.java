/*
 * Callback that receives a single Collection when one is chosen or delivered.
 */
package net.melrelia.android.listeners;

import net.melrelia.android.models.products.Collection;

public interface CollectionCallback {
    void accept(Collection collection);
}
