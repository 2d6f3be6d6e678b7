package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class NewCheckoutFragment$9 implements Callback {

    NewCheckoutFragment$9(NewCheckoutFragment newCheckoutFragment) {
        fragment = newCheckoutFragment;
    }

    final NewCheckoutFragment fragment;

    @Override
    public void success(Object obj, Response response) {
        handleCheckout((Checkout) obj, response);
    }

    public void handleCheckout(Checkout checkout, Response response) {
        fragment.completeCheckout(checkout);
    }

    @Override
    public void failure(RetrofitError retrofiterror) {
        fragment.showChild(3);
    }
}
