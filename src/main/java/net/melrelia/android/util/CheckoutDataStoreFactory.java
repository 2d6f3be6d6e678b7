/*
 * Lets code outside this package build a CheckoutDataStore, whose constructor is package-private.
 */
package net.melrelia.android.util;

import android.content.Context;

public class CheckoutDataStoreFactory {

    public static CheckoutDataStore create(Context context) {
        return new CheckoutDataStore(context);
    }
}
