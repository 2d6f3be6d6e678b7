/*
 * Keeps the shopping cart on the device as a list of variant-and-quantity items, merging additions
 * by variant id. It turns that list into a total count, a text string of id:quantity pairs, or a
 * Shopify Buy Cart whose ProductVariant objects are filled by reflection.
 */
package net.melrelia.android.models;

import com.shopify.buy.model.Cart;
import com.shopify.buy.model.ProductVariant;
import com.shopify.buy.model.ShopifyObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

import net.melrelia.android.models.products.Variant;

public class LocalCart {
   /**
    * Public and also returned by getItems, so callers can change the list directly without going
    * through the merge in add.
    */
   public ArrayList<LocalCartItem> mCartItems;

   public LocalCart() {
      this.mCartItems = new ArrayList<>();
   }

   public void clear() {
      this.mCartItems.clear();
   }

   public void add(LocalCartItem item) {
      // Each item whose variant id equals the new item's id gets the added quantity; e.g. 2 of id
      // 7 then 3 of id 7 give one item of 5. The new item object is stored only when nothing
      // matched.
      boolean lineItemMatched = false;
      for (LocalCartItem tempLineItem : this.mCartItems) {
         if (tempLineItem.variant.getId().equals(item.variant.getId())) {
            tempLineItem.quantity += item.quantity;
            lineItemMatched = true;
         }
      }

      if (!lineItemMatched) {
         this.mCartItems.add(item);
      }

   }

   public int getCartQuantity() {
      int quantity = 0;
      for (LocalCartItem cartItem : this.mCartItems) {
         quantity += cartItem.quantity;
      }

      return quantity;
   }

   public String getWebCartString() {
      String cartString = "";

      for (LocalCartItem cartItem : this.mCartItems) {
         // E.g. ids 11 and 12 with quantities 2 and 1 build "11:2,12:1," with the trailing comma
         // kept before the ref suffix; an empty cart yields only the suffix.
         cartString = cartString + cartItem.variant.getId() + ":" + cartItem.quantity + ",";
      }

      cartString = cartString + "?ref=snapp-android";
      return cartString;
   }

   public Cart getShopifyCart() {
      Cart cart = new Cart();
      for (LocalCartItem cartItem : this.mCartItems) {
         // Each line's variant is rebuilt as a ProductVariant carrying price, title and id before
         // its quantity is set.
         cart.setVariantQuantity(getProductVariant(cartItem.variant), cartItem.quantity);
      }
      return cart;
   }

   public ArrayList<LocalCartItem> getItems() {
      return this.mCartItems;
   }

   /**
    * Sets ProductVariant's private price and title fields and the id field declared on
    * ShopifyObject by reflection, in that order. Any failure, such as a missing field or an id
    * Long.parseLong rejects, is printed and the variant is returned with whatever fields were set
    * before it.
    */
   private ProductVariant getProductVariant(Variant variant) {
      ProductVariant productVariant = new ProductVariant();

      try {
         Field price = ProductVariant.class.getDeclaredField("price");
         price.setAccessible(true);
         price.set(productVariant, variant.getPrice());

         Field title = ProductVariant.class.getDeclaredField("title");
         title.setAccessible(true);
         title.set(productVariant, variant.getTitle());

         Field id = ShopifyObject.class.getDeclaredField("id");
         id.setAccessible(true);
         id.set(productVariant, Long.parseLong(variant.getId()));
      } catch (Exception e) {
         e.printStackTrace();
      }

      return productVariant;
   }
}
