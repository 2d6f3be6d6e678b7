/*
 * Runs the checkout button's action: payment is submitted only when the fragment's validateForm
 * returns true, and otherwise nothing happens here.
 */
package net.melrelia.android.fragments;

import android.view.View;

class CheckoutClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  CheckoutClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    if (this.fragment.validateForm()) {
      this.fragment.submitPayment();
    }
  }
}
