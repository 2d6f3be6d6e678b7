// Stands in for the Shopify Buy SDK's TaxLine: one tax's title and amount.
package com.shopify.buy.model;

public class TaxLine {
    private final String title;
    private final String price;

    public TaxLine(String title, String price) {
        this.title = title;
        this.price = price;
    }

    public String getTitle() { return title; }
    public String getPrice() { return price; }
}
