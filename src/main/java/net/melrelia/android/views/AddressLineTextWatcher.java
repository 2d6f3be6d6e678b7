package net.melrelia.android.views;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

class AddressLineTextWatcher implements TextWatcher {
    final AddressFormView formView;

    AddressLineTextWatcher(AddressFormView formView) {
        this.formView = formView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String query = s.toString();

        if (formView.suggestionSelected) {
            formView.mAddressLine1.dismissDropDown();
        }

        if (!formView.suggestionSelected && query.length() >= 4) {
            // A new Handler per change binds to the calling thread's looper; nothing cancels
            // earlier posts.
            Handler handler = new android.os.Handler();
            handler.postDelayed(new SuggestionRunnable(formView, query, formView.mAddressLine1), 300);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
