// Stands in for the Shopify Buy SDK's Checkout: what the buyer sends (items, addresses, discount code, rate)
// and what the shop computes (token, prices, taxes, payment session, order).
package com.shopify.buy.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Public fields the checkout service fills in when pricing, plus accessors. The constructor copies
 * the cart's list, but the LineItem objects in it stay shared with the cart.
 */
public class Checkout {
    public String token;
    public List<LineItem> lineItems;
    String email;
    public Address shippingAddress;
    Address billingAddress;
    public String discountCode;
    public Discount discount;
    public ShippingRate shippingRate;
    public String subtotalPrice;
    public List<TaxLine> taxLines;
    public boolean taxesIncluded;
    public String totalPrice;
    public boolean requiresShipping;
    public String paymentSessionId;
    public Long orderId;

    public Checkout(Cart cart) {
        lineItems = new ArrayList<>(cart.lineItems);
    }

    public String getToken() { return token; }
    public List<LineItem> getLineItems() { return lineItems; }
    public void setEmail(String email) { this.email = email; }
    public Address getShippingAddress() { return shippingAddress; }
    public void setShippingAddress(Address address) { shippingAddress = address; }
    public void setBillingAddress(Address address) { billingAddress = address; }
    public void setDiscountCode(String code) { discountCode = code; }
    public Discount getDiscount() { return discount; }
    public ShippingRate getShippingRate() { return shippingRate; }
    public void setShippingRate(ShippingRate rate) { shippingRate = rate; }
    public String getSubtotalPrice() { return subtotalPrice; }
    public List<TaxLine> getTaxLines() { return taxLines; }
    public boolean isTaxesIncluded() { return taxesIncluded; }
    public String getTotalPrice() { return totalPrice; }
    public boolean isRequiresShipping() { return requiresShipping; }
}
