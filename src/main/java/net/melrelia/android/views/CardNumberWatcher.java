/*
 * Formats, classifies and checks a card number as the user types, and keeps a paired CVV field's
 * length limit in step with the detected card type. Each edit in afterTextChanged re-detects the
 * type unless the text contains a bullet character, then spaces the digits into groups, swaps the
 * brand icon and resizes the CVV limit. The type is kept in one field shared by these steps, and
 * setCardType can set it from outside.
 */
package net.melrelia.android.views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.util.CardType;
import net.melrelia.android.util.CardValidator;
import net.melrelia.livemaxlife.com.R;

public class CardNumberWatcher implements TextWatcher {
  private MaterialEditText cardNumberField;
  private MaterialEditText cvvField;

  private CardType cardType = CardType.INSUFFICIENT_DIGITS;

  public CardNumberWatcher(MaterialEditText cardNumberField, MaterialEditText cvvField) {
    this.cardNumberField = cardNumberField;
    this.cvvField = cvvField;

    // The CVV limit starts at four characters until typing detects a card type.
    this.cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Do Nothing.
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Do Nothing.
  }

  @Override
  public void afterTextChanged(Editable s) {
    // With a bullet character present, the stored type is kept, so a value set through setCardType
    // survives.
    if (!s.toString().contains("\u2022")) {
      cardType = CardType.fromNumber(s.toString());
      validateNumber(cardType, s);
    }

    applySpacing(cardType, s);
    setCardIcon(cardType);

    if (cardType == CardType.AMEX) {
      cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
    } else {
      // CVV text over three characters is cleared before the three-character limit applies.
      if (cvvField.length() > 3) {
        cvvField.setText("");
      }
      cvvField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }
  }

  public void setCardType(CardType cardType) {
    this.cardType = cardType;
    setCardIcon(this.cardType);
  }

  private void validateNumber(CardType cardType, Editable s) {
    if (cardType == CardType.AMEX) {
      cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
    } else {
      cardNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
    }

    // Validation runs only once the spaced number is complete; any shorter or partial length just
    // clears the error.
    if ((cardType == CardType.AMEX && s.length() == 17) // AMEX: 15 digits plus two spaces.
        || (cardType != CardType.AMEX && s.length() == 19)) { // Other cards: 16 digits plus three spaces.
      if (CardValidator.isValid(s.toString())) {
        // A valid number moves focus to the next field below, if there is one.
        TextView next = (TextView) cardNumberField.focusSearch(View.FOCUS_DOWN);
        if (next != null) {
          next.requestFocus();
        }
      } else {
        cardNumberField.setError(SnappApplication.getInstance().getString(R.string.invalid_cc_number));
      }
    } else {
      cardNumberField.setError(null);
    }
  }

  private void setCardIcon(CardType cardType) {
    int icon = R.drawable.ic_no_card;
    switch (cardType) {
      case DISCOVER:
        icon = R.drawable.ic_discover;
        break;
      case MASTERCARD:
        icon = R.drawable.ic_mastercard;
        break;
      case VISA:
        icon = R.drawable.ic_visa;
        break;
      case AMEX:
        icon = R.drawable.ic_amex;
        break;
    }

    cardNumberField.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
  }

  /**
   * Editing s here fires afterTextChanged again, so spaces are inserted only where missing to let
   * those repeat calls settle.
   */
  private void applySpacing(CardType cardType, Editable s) {
    if (cardType != CardType.AMEX) {
      // Remove spaces that are out of place or trailing
      for (int i = 0; i < s.length(); ) {
        // A space survives only at index 4, 9 or 14 (i + 1 a multiple of 5) and only if it is not
        // the last character.
        if (' ' == s.charAt(i) && (((i + 1) % 5 != 0) || (((i + 1) == s.length())))) {
          s.delete(i, i + 1);
        } else {
          i++;
        }
      }

      // Insert char where needed.
      for (int i = 4; i < s.length(); i += 5) {
        // Only if there is no space where there should be one we insert a space
        if (s.charAt(i) != ' ') {
          // For example, 4111111111111111 becomes 4111 1111 1111 1111, 19 characters.
          s.insert(i, " ");
        }
      }
    } else {
      // AMEX groups are 4, 6 and 5 digits, so 378282246310005 becomes 3782 822463 10005, 17
      // characters.
      if (s.length() >= 5 && s.charAt(4) != ' ') {
        s.insert(4, " ");
      }

      if (s.length() >= 12 && s.charAt(11) != ' ') {
        s.insert(11, " ");
      }
    }
  }
}
