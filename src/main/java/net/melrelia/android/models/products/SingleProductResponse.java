/*
 * Gson wrapper for a response that carries one product under the product key.
 */
package net.melrelia.android.models.products;

public class SingleProductResponse {
    public Product product;
}
