/*
 * Handles the reply to a shipping-rate request for one checkout, updating the fragment's spinner,
 * error label and rate list. A 202 reply posts a ShippingRatesRetry on the fragment's handler
 * after 500 ms, which requests the rates again for the same checkout. Polling therefore continues
 * for as long as the server keeps answering 202.
 */
package net.melrelia.android.fragments;

import android.util.Log;
import android.view.View;

import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.ShippingRate;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ShippingRatesCallback implements Callback<List<ShippingRate>> {

    ShippingRatesCallback(NewCheckoutFragment fragment, Checkout checkout) {
        this.fragment = fragment;
        this.checkout = checkout;
    }

    final Checkout checkout;
    final NewCheckoutFragment fragment;

    public void handleShippingRates(List<ShippingRate> list, Response response) {
        // The spinner stays visible during this wait, since only the 200 and other-status branches
        // hide it.
        if (response.getStatus() == 202) {
            // rates are not ready yet, ask again shortly
            fragment.handler.postDelayed(new ShippingRatesRetry(this), 500L);
            return;
        }
        if (response.getStatus() == 200) {
            fragment.mShippingOptionsLoadingSpinner.setVisibility(View.GONE);
            // A 200 reply with an empty list means no rate applies; setShipsToAddress(true) is
            // called and nothing is stored.
            if (list.size() == 0) {
                fragment.setShipsToAddress(true);
                Log.e(NewCheckoutFragment.TAG, "Error: no acceptable shipping method found for the location or weight of the item");
                return;
            } else {
                fragment.shippingRates = list;
                fragment.showShippingRates(list);
                // The checkout this request was made for becomes the fragment's current checkout
                // only once its rates are shown.
                fragment.checkout = checkout;
                return;
            }
        } else {
            fragment.mShippingOptionsLoadingSpinner.setVisibility(View.GONE);
            fragment.mShippingRequestErrorLabel.setVisibility(View.VISIBLE);
            Log.e(NewCheckoutFragment.TAG, "Error: Could not get the shipping rates: " + response.getReason());
            return;
        }
    }

    @Override
    public void success(List<ShippingRate> rates, Response response) {
        handleShippingRates(rates, response);
    }

    @Override
    public void failure(RetrofitError error) {
        // Reached when the request itself fails rather than returning a status, and it ends
        // without any retry.
        fragment.mShippingRequestErrorLabel.setVisibility(View.VISIBLE);
        fragment.mShippingOptionsLoadingSpinner.setVisibility(View.GONE);
        Log.e(NewCheckoutFragment.TAG, "Error: Could not get the shipping rates: " + error.getLocalizedMessage());
    }
}
