/*
 * Gson model of one page of products, with the total page count and current page number read from
 * total_pages and current_page.
 */
package net.melrelia.android.models.products;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductList {
   public List<Product> products;
   @SerializedName("total_pages")
   public int totalPages;
   @SerializedName("current_page")
   public int currentPage;
}
