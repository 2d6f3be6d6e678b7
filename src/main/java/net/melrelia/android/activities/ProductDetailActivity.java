/*
 * Shows product details from one of three inputs passed as intent extras: a product handle with
 * its title, a Product, or a SearchResult. Each start overload sets one of them, and
 * createFragment uses the first one present in that order.
 */
package net.melrelia.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.melrelia.android.fragments.ProductDetailFragment;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.search.SearchResult;

public class ProductDetailActivity extends FragmentHostActivity {

    Product product;
    String productHandle;
    String productTitle;
    SearchResult searchResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All four extras are read before super.onCreate, which builds the fragment; any absent
        // extra leaves its field null.
        this.product = getIntent().getParcelableExtra("prod");
        this.productHandle = getIntent().getStringExtra("prod_handle");
        this.productTitle = getIntent().getStringExtra("prod_title");
        this.searchResult = getIntent().getParcelableExtra("search_result");
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createFragment() {
        // The handle takes priority if an intent carries more than one input.
        if (productHandle != null) {
            return ProductDetailFragment.newInstance(productHandle, productTitle);
        } else if (product != null) {
            return ProductDetailFragment.newInstance(product);
        } else if (searchResult != null) {
            return ProductDetailFragment.newInstance(searchResult);
        } else {
            // With none of the extras set, no fragment is added and the container stays empty.
            return null;
        }
    }

    /**
     * The title travels with the handle, which lets the fragment show a title before the product
     * itself is loaded.
     */
    public static void start(Context context, String handle, String productTitle) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("prod_handle", handle);
        intent.putExtra("prod_title", productTitle);
        context.startActivity(intent);
    }

    public static void start(Context context, Product product) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("prod", product);
        context.startActivity(intent);
    }

    public static void start(Context context, SearchResult result) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("search_result", result);
        context.startActivity(intent);
    }
}
