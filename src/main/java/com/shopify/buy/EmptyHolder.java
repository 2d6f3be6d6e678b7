/*
 * Final class that declares no fields or methods and holds no state.
 */
package com.shopify.buy;

public final class EmptyHolder {
}
