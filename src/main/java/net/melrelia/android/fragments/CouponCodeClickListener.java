/*
 * Opens coupon entry, the reverse of CouponCancelClickListener. It scrolls to the top, swaps the
 * coupon button for the entry container, focuses the code field and shows the keyboard.
 */
package net.melrelia.android.fragments;

import android.view.View;

import net.melrelia.android.util.AppUtils;

class CouponCodeClickListener
  implements View.OnClickListener
{
  final NewCheckoutFragment fragment;

  CouponCodeClickListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onClick(View view)
  {
    this.fragment.mScrollView.smoothScrollTo(0, 0);
    this.fragment.mCouponCodeContainer.setVisibility(View.VISIBLE);
    this.fragment.mCouponCodeButton.setVisibility(View.GONE);
    this.fragment.mCouponCodeField.requestFocus();
    AppUtils.setKeyboardVisible(this.fragment.getActivity(), true);
  }
}
