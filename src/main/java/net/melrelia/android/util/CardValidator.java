/*
 * Validates card numbers by their checksum only, without checking length or brand.
 */
package net.melrelia.android.util;

public class CardValidator {

    /** Luhn check of a card number; spaces are ignored. */
    public static boolean isValid(String number) {
        String digits = number.replace(" ", "");
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (digit < 0 || digit > 9) {
                return false;
            }
            // Every second digit from the right is doubled, with 9 taken off when the result is
            // above 9: "18" gives 8 + 2 = 10, which passes.
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        // An empty string fails even though its sum is 0.
        return digits.length() > 0 && sum % 10 == 0;
    }
}
