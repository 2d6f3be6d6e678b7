/*
 * Applies a typed coupon. It hides the keyboard, stores the field text as the checkout's discount
 * code, shows the coupon spinner and child 1, then reloads through loadData.
 */
package net.melrelia.android.fragments;

import android.view.View;

import net.melrelia.android.util.AppUtils;

class CouponApplyClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  CouponApplyClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    AppUtils.setKeyboardVisible(this.fragment.getActivity(), false);
    // The text is stored as typed, with no trimming, so an empty field sets an empty code.
    this.fragment.checkout.setDiscountCode(this.fragment.mCouponCodeField.getText().toString());
    this.fragment.mCouponLoadingSpinner.setVisibility(View.VISIBLE);
    this.fragment.showChild(1);
    this.fragment.loadData();
  }
}
