/*
 * Receives the checkout returned by a request. Success passes it to the fragment's
 * completeCheckout, and failure switches the fragment to child 3 without retrying.
 */
package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class StoreCreditCardCallback implements Callback<Checkout> {

    StoreCreditCardCallback(NewCheckoutFragment fragment) {
        this.fragment = fragment;
    }

    final NewCheckoutFragment fragment;

    @Override
    public void success(Checkout checkout, Response response) {
        handleCheckout(checkout, response);
    }

    public void handleCheckout(Checkout checkout, Response response) {
        fragment.completeCheckout(checkout);
    }

    @Override
    public void failure(RetrofitError error) {
        fragment.showChild(3);
    }
}
