// Stands in for the Shopify Buy SDK's LineItem: one variant of the cart with its quantity and prices.
package com.shopify.buy.model;

public class LineItem {
    public Long variantId;
    public String title;
    public String price;
    public int quantity;
    public String linePrice;

    /**
     * linePrice stays null here; in the SDK the shop fills it.
     */
    LineItem(ProductVariant variant, int quantity) {
        variantId = variant.id;
        title = variant.title;
        price = variant.price;
        this.quantity = quantity;
    }

    public String getTitle() { return title; }
    public int getQuantity() { return quantity; }
    public String getLinePrice() { return linePrice; }
}
