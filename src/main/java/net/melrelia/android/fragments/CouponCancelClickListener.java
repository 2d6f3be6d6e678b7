/*
 * Abandons coupon entry and undoes CouponCodeClickListener: it empties the code field, hides its
 * container, brings back the coupon button and hides the keyboard.
 */
package net.melrelia.android.fragments;

import android.view.View;

import net.melrelia.android.util.AppUtils;

class CouponCancelClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  CouponCancelClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    // Any discount code already stored on the checkout by an earlier apply is left untouched here.
    this.fragment.mCouponCodeField.setText("");
    this.fragment.mCouponCodeContainer.setVisibility(View.GONE);
    this.fragment.mCouponCodeButton.setVisibility(View.VISIBLE);
    AppUtils.setKeyboardVisible(this.fragment.getActivity(), false);
  }
}
