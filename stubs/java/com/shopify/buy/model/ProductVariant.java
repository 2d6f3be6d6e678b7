// Stands in for the Shopify Buy SDK's ProductVariant: the fields LocalCart sets by reflection.
package com.shopify.buy.model;

/**
 * No getters here, unlike the SDK's getTitle and getPrice.
 */
public class ProductVariant extends ShopifyObject {
    String price;
    String title;
}
