// Stands in for the Shopify Buy SDK's Discount: the applied code and the amount it takes off.
package com.shopify.buy.model;

public class Discount {
    private final String code;
    private final String amount;

    public Discount(String code, String amount) {
        this.code = code;
        this.amount = amount;
    }

    public String getCode() { return code; }
    public String getAmount() { return amount; }
}
