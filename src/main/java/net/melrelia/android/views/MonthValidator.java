/*
 * Accepts a month only as two characters that parse to 1 to 12: '07' passes, while '7', '00' and
 * '13' fail.
 */
package net.melrelia.android.views;

public class MonthValidator {

    public boolean isValidMonth(String month) {

        if (month.length() == 2) {

            final int cardMonth = Integer.parseInt(month);

            if (cardMonth <= 0 || cardMonth > 12) {
                return false;
            } else {
                return true;
            }

        }

        return false;

    }

}
