/*
 * Handles the answer to a payment completion check for one checkout. A true result shows
 * CheckoutCompleteFragment through the host activity and resets the fragment to child 0. A false
 * result posts PaymentCompletionPoll after 500 ms, which calls finalizeCheckout again, so checks
 * repeat until a true result or a failure goes to handleCheckoutError.
 */
package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

import net.melrelia.android.activities.FragmentHostActivity;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PaymentCompletionCallback
  implements Callback<Boolean>
{
  final NewCheckoutFragment fragment;
  final Checkout checkout;

  PaymentCompletionCallback(NewCheckoutFragment fragment, Checkout checkout)
  {
    this.fragment = fragment;
    this.checkout = checkout;
  }
  
  public void failure(RetrofitError error)
  {
    this.fragment.handleCheckoutError(error);
  }
  
  public void handlePaymentResult(Boolean paymentCompleted, Response response)
  {
    // Unboxing requires a non-null result, and the cast requires the host activity to be a
    // FragmentHostActivity.
    if (paymentCompleted.booleanValue())
    {
      ((FragmentHostActivity)this.fragment.getActivity()).showFragment(new CheckoutCompleteFragment(), false);
      this.fragment.showChild(0);
      return;
    }
    // Not completed yet: poll again shortly
    this.fragment.handler.postDelayed(new PaymentCompletionPoll(this), 500L);
  }
  
  public void success(Boolean paymentCompleted, Response response)
  {
    handlePaymentResult(paymentCompleted, response);
  }
}
