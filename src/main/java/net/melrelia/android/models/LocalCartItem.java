/*
 * One cart line: a product, its chosen variant and a quantity, all in public mutable fields; the
 * quantity is stored as given, without a range check.
 */
package net.melrelia.android.models;

import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.Variant;

public class LocalCartItem {
   public Product product;
   public Variant variant;
   public int quantity;

   public LocalCartItem(Product product, Variant variant, int quantity) {
      this.product = product;
      this.variant = variant;
      this.quantity = quantity;
   }

   public int getQuantity() {
      return this.quantity;
   }
}
