// Stands in for the Shopify Buy SDK's Cart: one line item per variant.
package com.shopify.buy.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Cart {
    final List<LineItem> lineItems = new ArrayList<>();

    /** Sets the variant's quantity, keeping its place in the cart; 0 removes it. */
    public void setVariantQuantity(ProductVariant variant, int quantity) {
        for (int i = 0; i < lineItems.size(); i++) {
            if (Objects.equals(lineItems.get(i).variantId, variant.id)) {
                if (quantity > 0) lineItems.set(i, new LineItem(variant, quantity));
                else lineItems.remove(i);
                return;
            }
        }
        if (quantity > 0) lineItems.add(new LineItem(variant, quantity));
    }
}
