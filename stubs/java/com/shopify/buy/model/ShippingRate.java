// Stands in for the Shopify Buy SDK's ShippingRate: one way to ship, with its price.
package com.shopify.buy.model;

/**
 * Nothing here sets these fields, so the getters give null; SDK rates come filled in from the
 * shop.
 */
public class ShippingRate {
    private String id;
    private String title;
    private String price;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
}
