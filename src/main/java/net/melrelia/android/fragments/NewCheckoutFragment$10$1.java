package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

class NewCheckoutFragment$10$1
  implements Runnable
{
  final NewCheckoutFragment$10 callback;
  final Checkout checkout;

  NewCheckoutFragment$10$1(NewCheckoutFragment$10 callback, Checkout checkout)
  {
    this.callback = callback;
    this.checkout = checkout;
  }
  
  public void run()
  {
    this.callback.fragment.finalizeCheckout(this.checkout);
  }
}
