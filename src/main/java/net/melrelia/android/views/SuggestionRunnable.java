/*
 * Delayed task posted by AddressLineTextWatcher that loads suggestions for the query it was
 * created with, unless a suggestion was picked meanwhile, in which case it only closes the
 * dropdown.
 */
package net.melrelia.android.views;

import android.widget.AutoCompleteTextView;

class SuggestionRunnable implements Runnable {
    final AddressFormView formView;
    String query;
    AutoCompleteTextView addressInput;

    public SuggestionRunnable(AddressFormView formView, String query, AutoCompleteTextView addressInput) {
        this.formView = formView;
        this.query = query;
        this.addressInput = addressInput;
    }

    @Override
    public void run() {

        if (formView.suggestionSelected) {
            formView.mAddressLine1.dismissDropDown();
        } else if (query.equals(addressInput.getText().toString())) {
            // only query when the text hasn't changed since this was posted
            formView.loadSuggestions(query);
        }

    }
}
