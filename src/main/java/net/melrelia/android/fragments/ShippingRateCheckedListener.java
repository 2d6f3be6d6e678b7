/*
 * Makes a checked shipping-rate option the checkout's rate and then reloads the checkout
 * fragment's data.
 */
package net.melrelia.android.fragments;

import android.widget.CompoundButton;

import com.shopify.buy.model.ShippingRate;

class ShippingRateCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    ShippingRateCheckedListener(NewCheckoutFragment newCheckoutFragment, ShippingRate shippingrate) {
        fragment = newCheckoutFragment;
        rate = shippingrate;
    }

    final ShippingRate rate;
    final NewCheckoutFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Unchecking does nothing, and a rate with the same title as the current one is skipped,
        // so checking the chosen option again never triggers a reload.
        if (flag && (fragment.checkout.getShippingRate() == null || !fragment.checkout.getShippingRate().getTitle().equals(rate.getTitle()))) {
            fragment.checkout.setShippingRate(rate);
            fragment.loadData();
        }
    }
}
