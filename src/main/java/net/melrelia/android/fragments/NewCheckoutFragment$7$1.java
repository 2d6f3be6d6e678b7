package net.melrelia.android.fragments;

class NewCheckoutFragment$7$1 implements Runnable {

    NewCheckoutFragment$7$1(NewCheckoutFragment$7 shippingCallback) {
        parent = shippingCallback;
    }

    @Override
    public void run() {
        parent.fragment.fetchShippingRates(parent.checkout);
    }

    final NewCheckoutFragment$7 parent;
}
