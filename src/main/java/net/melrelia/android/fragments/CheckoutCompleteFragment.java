/*
 * Builds the thank-you screen and empties the shared cart while creating its view, so the cart is
 * cleared each time this view is created. Its only button finishes the hosting activity. It hides
 * the toolbar's cart, search and sort controls, and its retry does nothing.
 */
package net.melrelia.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.melrelia.android.SnappApplication;
import net.melrelia.livemaxlife.com.R;

/**
 * The thank-you screen shown once the payment is done: the cart is emptied and the button leaves the checkout.
 */
public class CheckoutCompleteFragment extends BaseToolbarFragment {

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_checkout_complete, container, false);
        // Runs on every view creation; a second run only clears an already empty cart.
        SnappApplication.getCart().clear();
        view.findViewById(R.id.btn_continue_shopping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected boolean shouldShowOptionsMenu() {
        // Returning false hides the cart, search and sort buttons in BaseToolbarFragment.
        return false;
    }

    @Override
    public String getScreenName() {
        return "Checkout Complete";
    }

    @Override
    void retry() {
    }
}
