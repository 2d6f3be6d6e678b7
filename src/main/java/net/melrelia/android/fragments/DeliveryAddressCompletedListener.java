/*
 * Runs when the delivery address form reports completion. It clears shipping state left from the
 * previous address, builds an Address from the form plus the name fields, and stores the email on
 * the checkout. It then checks the address country against the shop's ship-to list. Only when
 * shipping is possible and all required values are present does it save the address on the
 * checkout and reload through loadData.
 */
package net.melrelia.android.fragments;

import android.view.View;

import com.shopify.buy.model.Address;

import net.melrelia.android.models.countries.CountryCodeMapping;
import net.melrelia.android.util.AppUtils;
import net.melrelia.android.views.AddressCompletedListener;

class DeliveryAddressCompletedListener
  implements AddressCompletedListener
{
  final NewCheckoutFragment fragment;

  DeliveryAddressCompletedListener(NewCheckoutFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onAddressCompleted()
  {
    // Clearing shippingRates and hiding the options keeps rates for a previous address from ever
    // showing against this one.
    this.fragment.shippingRates = null;
    this.fragment.mDoesNotShipErrorLabel.setVisibility(View.GONE);
    this.fragment.mShippingOptionsTitle.setVisibility(View.GONE);
    this.fragment.mShippingOptionsGroup.setVisibility(View.GONE);
    AppUtils.setKeyboardVisible(this.fragment.getActivity(), false);
    this.fragment.mBillingSameAsDeliveryAddressCheckbox.requestFocus();
    String firstName = this.fragment.mFirstNameField.getText().toString();
    String lastName = this.fragment.mLastNameField.getText().toString();
    String email = this.fragment.mEmailField.getText().toString();
    Address address = this.fragment.readAddress(this.fragment.mDeliveryAddressForm);
    address.setFirstName(firstName);
    address.setLastName(lastName);
    this.fragment.checkout.setEmail(email);
    // Check whether the shop ships to the selected country
    boolean shipsToCountry = false;
    for (CountryCodeMapping mapping : this.fragment.countries)
    {
      // Example: country "Canada" matches a mapping named "Canada" with code "CA", and if the
      // shop's list contains "CA", shipsToCountry becomes true. Neither loop breaks early, but
      // once true the flag never goes back to false.
      if (mapping.name.equals(address.getCountry()))
      {
        for (String countryCode : this.fragment.shop.getShipsToCountries())
        {
          if (mapping.code.equals(countryCode)) {
            shipsToCountry = true;
          }
        }
      }
    }
    // Only the negative case is reported. setShipsToAddress(true) is never called on this path.
    if (!shipsToCountry) {
      this.fragment.setShipsToAddress(false);
    }
    // The email has already been written to the checkout above, so it is kept even when this
    // returns early.
    if ((!shipsToCountry) || (!AppUtils.allNotEmpty(firstName, lastName, email, address.getAddress1(), address.getCity(), address.getCountry()))) {
      return;
    }
    this.fragment.mShippingOptionsTitle.setVisibility(View.VISIBLE);
    this.fragment.mShippingOptionsLoadingSpinner.setVisibility(View.VISIBLE);
    this.fragment.checkout.setShippingAddress(address);
    // Matches BillingSameAsDeliveryListener, which likewise copies shipping into billing only
    // while the box is checked.
    if (this.fragment.mBillingSameAsDeliveryAddressCheckbox.isChecked()) {
      this.fragment.checkout.setBillingAddress(address);
    }
    this.fragment.loadData();
  }
}
