/*
 * Watches the country field of AddressFormView. When the text exactly matches a loaded country
 * name, it closes the dropdown and notifies the completion listener once; any non-matching text
 * re-arms the notification.
 */
package net.melrelia.android.views;

import android.text.Editable;
import android.text.TextWatcher;

import net.melrelia.android.models.countries.CountryCodeMapping;

class CountryTextWatcher implements TextWatcher {
    final AddressFormView formView;

    CountryTextWatcher(AddressFormView formView) {
        this.formView = formView;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Does nothing while no listener is set, so addressCompleted is not touched then.
        if (formView.addressCompletedListener != null) {

            boolean valid = false;
            for (CountryCodeMapping c : formView.countries) {
                // Case-sensitive exact match; the loop compares every entry without stopping at a
                // match.
                if (c.name.equals(editable.toString())) {
                    valid = true;
                }
            }

            if (valid) {
                formView.mAddressCountry.dismissDropDown();
                if (formView.addressCompletedListener != null && !formView.addressCompleted) {
                    formView.addressCompletedListener.onAddressCompleted();
                    formView.addressCompleted = true;
                }
            } else {
                formView.addressCompleted = false;
            }

        }

    }
}
