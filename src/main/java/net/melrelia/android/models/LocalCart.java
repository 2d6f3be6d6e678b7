package net.melrelia.android.models;

import com.shopify.buy.model.Cart;
import com.shopify.buy.model.ProductVariant;
import com.shopify.buy.model.ShopifyObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;

import net.melrelia.android.models.products.Variant;

public class LocalCart {
   public ArrayList<LocalCartItem> mCartItems;

   public LocalCart() {
      this.mCartItems = new ArrayList<>();
   }

   public void clear() {
      this.mCartItems.clear();
   }

   public void add(LocalCartItem item) {
      Iterator localCartItemIterator = this.mCartItems.iterator();
      boolean lineItemMatched = false;
      while(localCartItemIterator.hasNext()) {
         LocalCartItem tempLineItem = (LocalCartItem)localCartItemIterator.next();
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
      LocalCartItem cartItem;
      for(Iterator cartItemIterator = this.mCartItems.iterator(); cartItemIterator.hasNext(); quantity += cartItem.quantity) {
         cartItem = (LocalCartItem)cartItemIterator.next();
      }

      return quantity;
   }

   public String getWebCartString() {
      String cartString = "";

      LocalCartItem cartItem;
      for(Iterator cartIterator = this.mCartItems.iterator(); cartIterator.hasNext(); cartString = cartString + cartItem.variant.getId() + ":" + cartItem.quantity + ",") {
         cartItem = (LocalCartItem)cartIterator.next();
      }

      cartString = cartString + "?ref=snapp-android";
      return cartString;
   }

   public Cart getShopifyCart() {
      Cart cart = new Cart();
      LocalCartItem cartItem;
      for(Iterator iterator = this.mCartItems.iterator(); iterator.hasNext(); cart.setVariantQuantity(getProductVariant(cartItem.variant), cartItem.quantity)) {
         cartItem = (LocalCartItem)iterator.next();
      }
      return cart;
   }

   public ArrayList<LocalCartItem> getItems() {
      return this.mCartItems;
   }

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
