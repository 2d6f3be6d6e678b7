package net.melrelia.android.fragments;

import android.widget.CompoundButton;

import com.shopify.buy.model.ShippingRate;

class ShippingRateCheckedListener implements CompoundButton.OnCheckedChangeListener {

    ShippingRateCheckedListener(NewCheckoutFragment fragment, ShippingRate rate) {
        this.fragment = fragment;
        this.rate = rate;
    }

    final ShippingRate rate;
    final NewCheckoutFragment fragment;

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked && (fragment.checkout.getShippingRate() == null || !fragment.checkout.getShippingRate().getTitle().equals(rate.getTitle()))) {
            fragment.checkout.setShippingRate(rate);
            fragment.loadData();
        }
    }
}
