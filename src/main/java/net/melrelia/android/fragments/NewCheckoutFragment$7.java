package net.melrelia.android.fragments;

import android.util.Log;

import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.ShippingRate;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewCheckoutFragment$7 implements Callback {

    NewCheckoutFragment$7(NewCheckoutFragment newCheckoutFragment, Checkout checkout) {
        fragment = newCheckoutFragment;
        this.checkout = checkout;
    }

    final Checkout checkout;
    final NewCheckoutFragment fragment;

    public void handleShippingRates(List<ShippingRate> list, Response response) {
        if (response.getStatus() == 202) {
            // rates are not ready yet, ask again shortly
            fragment.handler.postDelayed(new NewCheckoutFragment$7$1(this), 500L);
            return;
        }
        if (response.getStatus() == 200) {
            fragment.mShippingOptionsLoadingSpinner.setVisibility(8);
            if (list.size() == 0) {
                fragment.setSearchMode(true);
                Log.e(NewCheckoutFragment.TAG, "Error: no acceptable shipping method found for the location or weight of the item");
                return;
            } else {
                fragment.shippingRates = list;
                fragment.showShippingRates(list);
                fragment.checkout = checkout;
                return;
            }
        } else {
            fragment.mShippingOptionsLoadingSpinner.setVisibility(8);
            fragment.mShippingRequestErrorLabel.setVisibility(0);
            Log.e(NewCheckoutFragment.TAG, (new StringBuilder()).append("Error: Could not get the shipping rates: ").append(response.getReason()).toString());
            return;
        }
    }

    @Override
    public void success(Object obj, Response response) {
        handleShippingRates((List) obj, response);
    }

    @Override
    public void failure(RetrofitError retrofiterror) {
        fragment.mShippingRequestErrorLabel.setVisibility(0);
        fragment.mShippingOptionsLoadingSpinner.setVisibility(8);
        Log.e(NewCheckoutFragment.TAG, (new StringBuilder()).append("Error: Could not get the shipping rates: ").append(retrofiterror.getLocalizedMessage()).toString());
    }
}
