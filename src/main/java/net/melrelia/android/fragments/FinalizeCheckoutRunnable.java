/*
 * Delayed task posted by CompleteCheckoutCallback after a 200 reply. When run, it calls
 * finalizeCheckout on that callback's fragment with the checkout captured at posting.
 */
package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

class FinalizeCheckoutRunnable
  implements Runnable
{
  final CompleteCheckoutCallback callback;
  final Checkout checkout;

  FinalizeCheckoutRunnable(CompleteCheckoutCallback callback, Checkout checkout)
  {
    this.callback = callback;
    this.checkout = checkout;
  }
  
  public void run()
  {
    this.callback.fragment.finalizeCheckout(this.checkout);
  }
}
