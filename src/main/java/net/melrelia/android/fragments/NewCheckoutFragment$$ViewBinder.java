/*
 * Connects NewCheckoutFragment's view fields to views found in source. bind looks up each id,
 * casts the view to the field's type where needed and assigns it; unbind sets every one of those
 * fields back to null. Several listeners in this package read these fields directly, so they only
 * work between bind and unbind.
 */
package net.melrelia.android.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import net.melrelia.livemaxlife.com.R;

/**
 * T is bounded by NewCheckoutFragment so its fields can be written directly. Those fields
 * therefore cannot be private.
 */
public class NewCheckoutFragment$$ViewBinder<T extends net.melrelia.android.fragments.NewCheckoutFragment> implements ViewBinder<T> {

  /**
   * Every id is looked up with findRequiredView, so a layout that lacks any one of them fails
   * during bind instead of leaving a null field behind.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup, and each value is consumed by the very next
    // statement.
    View view;
    // The quoted text names the field in any error that findRequiredView or castView raises, so it
    // should be kept in step if a field is renamed.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    // castView converts the found view to the field's declared type. A different widget type under
    // scroll_view makes this fail rather than assign.
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.order_summary_container, "field 'mOrderSummaryContainer'");
    target.mOrderSummaryContainer = finder.castView(view, R.id.order_summary_container, "field 'mOrderSummaryContainer'");
    // The coupon views work as a set. CouponCodeClickListener swaps mCouponCodeButton for
    // mCouponCodeContainer, CouponApplyClickListener reads mCouponCodeField and shows
    // mCouponLoadingSpinner, and CouponCancelClickListener reverses the swap.
    view = finder.findRequiredView(source, R.id.btn_coupon_code, "field 'mCouponCodeButton'");
    target.mCouponCodeButton = finder.castView(view, R.id.btn_coupon_code, "field 'mCouponCodeButton'");
    view = finder.findRequiredView(source, R.id.coupon_code_container, "field 'mCouponCodeContainer'");
    // No cast is needed because the field's declared type accepts a plain View. The same holds for
    // the other direct assignments below.
    target.mCouponCodeContainer = view;
    view = finder.findRequiredView(source, R.id.coupon_code_text, "field 'mCouponCodeField'");
    target.mCouponCodeField = finder.castView(view, R.id.coupon_code_text, "field 'mCouponCodeField'");
    view = finder.findRequiredView(source, R.id.btn_coupon_code_apply, "field 'mCouponCodeApplyButton'");
    target.mCouponCodeApplyButton = finder.castView(view, R.id.btn_coupon_code_apply, "field 'mCouponCodeApplyButton'");
    view = finder.findRequiredView(source, R.id.btn_coupon_code_cancel, "field 'mCouponCodeCancelButton'");
    target.mCouponCodeCancelButton = finder.castView(view, R.id.btn_coupon_code_cancel, "field 'mCouponCodeCancelButton'");
    view = finder.findRequiredView(source, R.id.coupon_loading_spinner, "field 'mCouponLoadingSpinner'");
    target.mCouponLoadingSpinner = finder.castView(view, R.id.coupon_loading_spinner, "field 'mCouponLoadingSpinner'");
    view = finder.findRequiredView(source, R.id.lbl_not_all_items_available_error, "field 'mNotAllItemsAvailableError'");
    target.mNotAllItemsAvailableError = finder.castView(view, R.id.lbl_not_all_items_available_error, "field 'mNotAllItemsAvailableError'");
    view = finder.findRequiredView(source, R.id.lbl_order_summary, "field 'mOrderSummaryTitle'");
    target.mOrderSummaryTitle = finder.castView(view, R.id.lbl_order_summary, "field 'mOrderSummaryTitle'");
    view = finder.findRequiredView(source, R.id.lbl_delivery_address, "field 'mDeliveryAddressTitle'");
    target.mDeliveryAddressTitle = finder.castView(view, R.id.lbl_delivery_address, "field 'mDeliveryAddressTitle'");
    view = finder.findRequiredView(source, R.id.lbl_billing_address, "field 'mBillingAddressTitle'");
    target.mBillingAddressTitle = finder.castView(view, R.id.lbl_billing_address, "field 'mBillingAddressTitle'");
    // mShippingOptionsTitle is hidden when a delivery address completes, and shown again only once
    // shipping is possible and the required fields are filled.
    view = finder.findRequiredView(source, R.id.lbl_shipping_options, "field 'mShippingOptionsTitle'");
    target.mShippingOptionsTitle = finder.castView(view, R.id.lbl_shipping_options, "field 'mShippingOptionsTitle'");
    view = finder.findRequiredView(source, R.id.lbl_your_details, "field 'mYourDetailsTitle'");
    target.mYourDetailsTitle = finder.castView(view, R.id.lbl_your_details, "field 'mYourDetailsTitle'");
    view = finder.findRequiredView(source, R.id.lbl_payment_details, "field 'mPaymentDetailsTitle'");
    target.mPaymentDetailsTitle = finder.castView(view, R.id.lbl_payment_details, "field 'mPaymentDetailsTitle'");
    // Hidden by both ClearAddressClickListener and DeliveryAddressCompletedListener.
    view = finder.findRequiredView(source, R.id.lbl_does_not_ship_error, "field 'mDoesNotShipErrorLabel'");
    target.mDoesNotShipErrorLabel = view;
    // Hidden whenever a delivery address completes, before new rates are requested.
    view = finder.findRequiredView(source, R.id.radio_shipping_options, "field 'mShippingOptionsGroup'");
    target.mShippingOptionsGroup = finder.castView(view, R.id.radio_shipping_options, "field 'mShippingOptionsGroup'");
    // Its checked state decides, when a delivery address completes, whether that address is also
    // set as billing.
    view = finder.findRequiredView(source, R.id.chk_billing_same_as_delivery_address, "field 'mBillingSameAsDeliveryAddressCheckbox'");
    target.mBillingSameAsDeliveryAddressCheckbox = finder.castView(view, R.id.chk_billing_same_as_delivery_address, "field 'mBillingSameAsDeliveryAddressCheckbox'");
    // The delivery form's type must provide clearFields and setSuggestionSelected for
    // ClearAddressClickListener, and it must be accepted by the fragment's readAddress.
    view = finder.findRequiredView(source, R.id.frm_delivery_address, "field 'mDeliveryAddressForm'");
    target.mDeliveryAddressForm = finder.castView(view, R.id.frm_delivery_address, "field 'mDeliveryAddressForm'");
    // BillingSameAsDeliveryListener sets this form to GONE when billing should match delivery, and
    // to VISIBLE otherwise.
    view = finder.findRequiredView(source, R.id.frm_billing_address, "field 'mBillingAddressForm'");
    target.mBillingAddressForm = finder.castView(view, R.id.frm_billing_address, "field 'mBillingAddressForm'");
    // Email and name fields are read as text when the delivery address completes. The address is
    // saved only if all three are non-empty.
    view = finder.findRequiredView(source, R.id.txt_email, "field 'mEmailField'");
    target.mEmailField = finder.castView(view, R.id.txt_email, "field 'mEmailField'");
    view = finder.findRequiredView(source, R.id.txt_first_name, "field 'mFirstNameField'");
    target.mFirstNameField = finder.castView(view, R.id.txt_first_name, "field 'mFirstNameField'");
    view = finder.findRequiredView(source, R.id.txt_last_name, "field 'mLastNameField'");
    target.mLastNameField = finder.castView(view, R.id.txt_last_name, "field 'mLastNameField'");
    view = finder.findRequiredView(source, R.id.chk_save_address_details, "field 'mSaveAddressCheckbox'");
    target.mSaveAddressCheckbox = finder.castView(view, R.id.chk_save_address_details, "field 'mSaveAddressCheckbox'");
    view = finder.findRequiredView(source, R.id.chk_save_credit_card_details, "field 'mSaveCreditCardDetailsCheckbox'");
    target.mSaveCreditCardDetailsCheckbox = finder.castView(view, R.id.chk_save_credit_card_details, "field 'mSaveCreditCardDetailsCheckbox'");
    // The four card fields are emptied together by ClearCardClickListener. mCreditCardNumberField
    // also takes focus after a billing address completes.
    view = finder.findRequiredView(source, R.id.txt_credit_card_number, "field 'mCreditCardNumberField'");
    target.mCreditCardNumberField = finder.castView(view, R.id.txt_credit_card_number, "field 'mCreditCardNumberField'");
    view = finder.findRequiredView(source, R.id.txt_credit_card_month, "field 'mCreditCardMonthField'");
    target.mCreditCardMonthField = finder.castView(view, R.id.txt_credit_card_month, "field 'mCreditCardMonthField'");
    view = finder.findRequiredView(source, R.id.txt_credit_card_year, "field 'mCreditCardYearField'");
    target.mCreditCardYearField = finder.castView(view, R.id.txt_credit_card_year, "field 'mCreditCardYearField'");
    view = finder.findRequiredView(source, R.id.txt_credit_card_cvc, "field 'mCreditCardCvcField'");
    target.mCreditCardCvcField = finder.castView(view, R.id.txt_credit_card_cvc, "field 'mCreditCardCvcField'");
    view = finder.findRequiredView(source, R.id.btn_checkout, "field 'mCheckoutButton'");
    target.mCheckoutButton = finder.castView(view, R.id.btn_checkout, "field 'mCheckoutButton'");
    view = finder.findRequiredView(source, R.id.btn_clear_address, "field 'mClearAddressButton'");
    target.mClearAddressButton = finder.castView(view, R.id.btn_clear_address, "field 'mClearAddressButton'");
    // A plain View that RetryShippingClickListener hides before it fetches shipping rates again.
    view = finder.findRequiredView(source, R.id.lbl_shipping_request_error, "field 'mShippingRequestErrorLabel'");
    target.mShippingRequestErrorLabel = view;
    view = finder.findRequiredView(source, R.id.btn_retry_shipping_request, "field 'mRetryShippingRequestButton'");
    target.mRetryShippingRequestButton = finder.castView(view, R.id.btn_retry_shipping_request, "field 'mRetryShippingRequestButton'");
    // Hidden when the card fields are cleared.
    view = finder.findRequiredView(source, R.id.lbl_credit_card_error, "field 'mCardErrorView'");
    target.mCardErrorView = view;
    view = finder.findRequiredView(source, R.id.btn_clear_card, "field 'mClearCreditCardButton'");
    target.mClearCreditCardButton = finder.castView(view, R.id.btn_clear_card, "field 'mClearCreditCardButton'");
    view = finder.findRequiredView(source, R.id.lbl_generic_error, "field 'mGenericError'");
    target.mGenericError = view;
    // The shipping spinner is shown both when a delivery address completes and when shipping is
    // retried.
    view = finder.findRequiredView(source, R.id.shipping_options_loading_view, "field 'mShippingOptionsLoadingSpinner'");
    target.mShippingOptionsLoadingSpinner = finder.castView(view, R.id.shipping_options_loading_view, "field 'mShippingOptionsLoadingSpinner'");
  }

  /**
   * Nulling the fields drops references to views from a discarded layout. A listener that fires
   * after this would dereference null, so bind must run again before they are used.
   */
  @Override public void unbind(T target) {
    target.mScrollView = null;
    target.mOrderSummaryContainer = null;
    target.mCouponCodeButton = null;
    target.mCouponCodeContainer = null;
    target.mCouponCodeField = null;
    target.mCouponCodeApplyButton = null;
    target.mCouponCodeCancelButton = null;
    target.mCouponLoadingSpinner = null;
    target.mNotAllItemsAvailableError = null;
    target.mOrderSummaryTitle = null;
    target.mDeliveryAddressTitle = null;
    target.mBillingAddressTitle = null;
    target.mShippingOptionsTitle = null;
    target.mYourDetailsTitle = null;
    target.mPaymentDetailsTitle = null;
    target.mDoesNotShipErrorLabel = null;
    target.mShippingOptionsGroup = null;
    target.mBillingSameAsDeliveryAddressCheckbox = null;
    target.mDeliveryAddressForm = null;
    target.mBillingAddressForm = null;
    target.mEmailField = null;
    target.mFirstNameField = null;
    target.mLastNameField = null;
    target.mSaveAddressCheckbox = null;
    target.mSaveCreditCardDetailsCheckbox = null;
    target.mCreditCardNumberField = null;
    target.mCreditCardMonthField = null;
    target.mCreditCardYearField = null;
    target.mCreditCardCvcField = null;
    target.mCheckoutButton = null;
    target.mClearAddressButton = null;
    target.mShippingRequestErrorLabel = null;
    target.mRetryShippingRequestButton = null;
    target.mCardErrorView = null;
    target.mClearCreditCardButton = null;
    target.mGenericError = null;
    target.mShippingOptionsLoadingSpinner = null;
  }
}
