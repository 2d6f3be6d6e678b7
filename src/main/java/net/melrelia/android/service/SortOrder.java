/*
 * Collection sort choices, each carrying the string sent in the request.
 */
package net.melrelia.android.service;

public enum SortOrder {
    MANUAL("manual"),
    PRICE_ASCENDING("price-ascending"),
    PRICE_DESCENDING("price-descending"),
    CREATED_DESCENDING("created-descending"),
    BEST_SELLING("best-selling");

    private final String value;

    SortOrder(String value) {
        this.value = value;
    }

    /**
     * Returns the request value, such as best-selling, rather than the constant's name.
     */
    @Override
    public String toString() {
        return value;
    }
}
