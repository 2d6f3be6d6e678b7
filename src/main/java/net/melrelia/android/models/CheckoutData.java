/*
 * Plain holder for the details gathered at checkout: billing and delivery addresses, email, the
 * card and its card type.
 */
package net.melrelia.android.models;

import com.shopify.buy.model.Address;
import com.shopify.buy.model.CreditCard;

import net.melrelia.android.util.CardType;

public class CheckoutData {
   public Address billingAddress;
   public Address deliveryAddress;
   public String email;
   public CreditCard creditCard;
   public CardType creditCardType;
}
