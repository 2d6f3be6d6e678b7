/*
 * Decides whether a two-digit expiry year is acceptable against the month and year read at
 * construction, using an expiry month set beforehand through setExpiryMonth.
 */
package net.melrelia.android.views;

import java.util.Calendar;
import java.util.Locale;

public class ExpiryYearValidator {
  private int currentMonth, currentYear;
  private int expiryMonth;

  public ExpiryYearValidator() {
    currentMonth = Calendar.getInstance(Locale.US).get(Calendar.MONTH) + 1;
    // The year is reduced to two digits by subtracting 2000 to match the input.
    currentYear = Calendar.getInstance(Locale.US).get(Calendar.YEAR) - 2000;
  }

  public boolean isValidYear(String year) {
    boolean isValidYear = true;
    // Input of any other length counts as valid.
    if (year.length() == 2) {
      int inpYear = Integer.parseInt(year);
      // Years currentYear through currentYear + 20 pass, and the current year only if the expiry
      // month is not yet past; with the month left at 0, the current year always fails.
      if (inpYear < currentYear || inpYear > (currentYear + 20)
              || (inpYear == currentYear && expiryMonth < currentMonth)) {
        isValidYear = false;
      }
    }

    return isValidYear;
  }

  public void setExpiryMonth(int expiryMonth) {
    this.expiryMonth = expiryMonth;
  }
}
