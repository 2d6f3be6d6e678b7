/*
 * Handles the reply to a checkout completion request. A status of 200 schedules finalizeCheckout
 * on the fragment's handler after 500 ms through FinalizeCheckoutRunnable. Any other successful
 * status switches the fragment to child 3, and transport failures go to handleCheckoutError.
 */
package net.melrelia.android.fragments;

import com.shopify.buy.model.Checkout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CompleteCheckoutCallback
  implements Callback<Checkout>
{
  final NewCheckoutFragment fragment;

  CompleteCheckoutCallback(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void failure(RetrofitError error)
  {
    this.fragment.handleCheckoutError(error);
  }
  
  public void handleCheckoutResponse(Checkout checkout, Response response)
  {
    // Only exactly 200 counts, so a 201 or 204 still ends on child 3, the same child ShopCallback
    // shows on failure.
    if (response.getStatus() == 200)
    {
      // Posting through the handler means finalizeCheckout runs later on that handler's thread,
      // not inside this callback.
      this.fragment.handler.postDelayed(new FinalizeCheckoutRunnable(this, checkout), 500L);
      return;
    }
    this.fragment.showChild(3);
  }
  
  public void success(Checkout checkout, Response response)
  {
    handleCheckoutResponse(checkout, response);
  }
}
