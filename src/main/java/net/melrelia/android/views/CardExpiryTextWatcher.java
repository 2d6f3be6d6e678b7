/*
 * Watches the month text of a card expiry. At two characters it passes the month to the year
 * validator, then either moves focus on and re-checks an already complete year or flags the month
 * as invalid. Any other length clears the month error.
 */
package net.melrelia.android.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.melrelia.android.SnappApplication;
import net.melrelia.livemaxlife.com.R;

public class CardExpiryTextWatcher implements TextWatcher {

    private MaterialEditText monthField;
    private MaterialEditText yearField;
    private MonthValidator monthValidator;
    private ExpiryYearValidator yearValidator;

    public CardExpiryTextWatcher(MaterialEditText monthField, MaterialEditText yearField,
                                 MonthValidator monthValidator, ExpiryYearValidator yearValidator) {

        this.monthField = monthField;
        this.yearField = yearField;
        this.monthValidator = monthValidator;
        this.yearValidator = yearValidator;

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        if (editable.length() ==  2) {

            // The month reaches the year validator before the month check, so it is stored even
            // when invalid; e.g. '13' is passed on, then rejected. Non-digit text makes parseInt
            // throw NumberFormatException.
            this.yearValidator.setExpiryMonth(Integer.parseInt(editable.toString()));

            if (monthValidator.isValidMonth(editable.toString())) {

                TextView nextView  = (TextView) this.monthField.focusSearch(View.FOCUS_DOWN);
                if (nextView != null) {
                    nextView.requestFocus();
                }

                // A two-character year typed earlier is re-checked against the new month, and its
                // error is set or cleared.
                if (this.yearField.length() == 2) {
                    if (this.yearValidator.isValidYear(this.yearField.getText().toString())) {
                        this.yearField.setError(null);
                    } else {
                        this.yearField.setError(SnappApplication.getContext().getString(R.string.invalid_cc_year));
                    }
                }

            } else {
                this.monthField.setError(SnappApplication.getContext().getString(R.string.invalid_cc_month));
            }


        } else {
            monthField.setError(null);
        }

    }

}
