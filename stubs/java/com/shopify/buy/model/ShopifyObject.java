// Stands in for the Shopify Buy SDK's ShopifyObject (base of its models): the object's id.
package com.shopify.buy.model;

public class ShopifyObject {
    protected Long id;
}
