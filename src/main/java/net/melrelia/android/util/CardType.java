/*
 * Classifies a card number by matching the whole digit string against each brand's prefix pattern
 * followed by any further digits.
 */
package net.melrelia.android.util;

import java.util.regex.Pattern;

public enum CardType {
    INSUFFICIENT_DIGITS(null),
    VISA("4"),
    MASTERCARD("5[1-5]|222[1-9]|22[3-9]\\d|2[3-6]\\d\\d|27[01]\\d|2720"),
    AMEX("3[47]"),
    DISCOVER("6011|65|64[4-9]"),
    UNKNOWN(null);

    private final Pattern prefix;

    CardType(String prefix) {
        this.prefix = prefix == null ? null : Pattern.compile("(" + prefix + ")\\d*");
    }

    /** The card type for a number (spaces ignored); INSUFFICIENT_DIGITS while it is too short to tell. */
    public static CardType fromNumber(String number) {
        String digits = number.replace(" ", "");
        // Runs in declaration order and skips the two types with a null prefix; "4111" matches
        // (4)\d* and gives VISA.
        for (CardType type : values()) {
            if (type.prefix != null && type.prefix.matcher(digits).matches()) {
                return type;
            }
        }
        // With no match, fewer than four digits means the brand can't be told yet: "5" gives
        // INSUFFICIENT_DIGITS, while "1234" gives UNKNOWN.
        return digits.length() < 4 ? INSUFFICIENT_DIGITS : UNKNOWN;
    }
}
