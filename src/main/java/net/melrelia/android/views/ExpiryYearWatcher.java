/*
 * Checks a two-digit expiry year as it is typed, using a shared ExpiryYearValidator. An invalid
 * year shows an error on the year field. A valid or incomplete year clears the error, and a
 * complete year also moves focus on.
 */
package net.melrelia.android.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.melrelia.android.SnappApplication;
import net.melrelia.livemaxlife.com.R;

public class ExpiryYearWatcher implements TextWatcher {
  private EditText yearField;
  private EditText monthField;
  private ExpiryYearValidator validator;

  public ExpiryYearWatcher(EditText monthField, EditText yearField,
      ExpiryYearValidator validator) {
    this.yearField = yearField;
    this.monthField = monthField;
    this.validator = validator;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    boolean isYearInvalid = false;
    // Fewer than two characters are never flagged.
    if (s.length() == 2) {
      isYearInvalid = !validator.isValidYear(s.toString());
    }

    if (isYearInvalid) {
      yearField.setError(SnappApplication.getInstance().getString(R.string.invalid_cc_year));
    } else {
      yearField.setError(null);
      // Focus moves to the field below only when the year field holds two characters.
      if (yearField.length() == 2) {
        TextView next = (TextView) yearField.focusSearch(View.FOCUS_DOWN);
        if (next != null) {
          next.requestFocus();
        }
      }
    }
  }
}
