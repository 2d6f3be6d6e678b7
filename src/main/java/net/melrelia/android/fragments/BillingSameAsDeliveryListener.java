/*
 * Keeps the billing form in step with a checkbox. Checking it hides the billing form and copies
 * the checkout's shipping address into billing; unchecking it shows the form again.
 */
package net.melrelia.android.fragments;

import android.view.View;
import android.widget.CompoundButton;

class BillingSameAsDeliveryListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NewCheckoutFragment fragment;

  BillingSameAsDeliveryListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    this.fragment.mBillingAddressForm.setVisibility(isChecked ? View.GONE : View.VISIBLE);
    // With no shipping address yet, nothing is copied. DeliveryAddressCompletedListener sets
    // billing later if the box is still checked.
    if ((isChecked) && (this.fragment.checkout.getShippingAddress() != null)) {
      this.fragment.checkout.setBillingAddress(this.fragment.checkout.getShippingAddress());
    }
  }
}
