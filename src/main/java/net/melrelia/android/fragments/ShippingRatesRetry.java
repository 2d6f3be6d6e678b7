/*
 * Delayed task that requests shipping rates again for the checkout held by the callback that
 * scheduled it.
 */
package net.melrelia.android.fragments;

class ShippingRatesRetry implements Runnable {

    ShippingRatesRetry(ShippingRatesCallback shippingCallback) {
        parent = shippingCallback;
    }

    @Override
    public void run() {
        parent.fragment.fetchShippingRates(parent.checkout);
    }

    final ShippingRatesCallback parent;
}
