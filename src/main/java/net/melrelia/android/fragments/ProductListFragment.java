/*
 * Loads a collection's products page by page, PAGE_SIZE at a time, in the current sort order. Page
 * 1 is requested on the first onResume. After that, the adapter's near-end callback calls
 * loadNextPage, which requests the next page only when no request is pending and pages remain.
 * Each product in a response goes to a ProductImageTask together with its absolute list position.
 * setSortOrder cancels the pending tasks, clears everything and starts again at page 1, and
 * handleResponse drops pages whose URL shows a different sort order.
 */
package net.melrelia.android.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.adapters.ProductListAdapter;
import net.melrelia.android.adapters.ProductListItem;
import net.melrelia.android.listeners.ActionCallback;
import net.melrelia.android.listeners.ProductCallback;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.models.products.ProductList;
import net.melrelia.android.service.SortOrder;
import net.melrelia.android.ui.AutofitRecyclerView;
import net.melrelia.android.ui.SpacingItemDecoration;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;

public class ProductListFragment extends ApiFragment<ProductList> implements ProductCallback {
    /**
     * Products per request; also used to turn a page number into absolute positions.
     */
    static final int PAGE_SIZE = 6;

    /**
     * Cleared on a sort change; while it is empty, an empty page shows the empty view.
     */
    final Map<Integer, ProductListItem> productItems = new HashMap<>();
    ProductListAdapter adapter;
    /**
     * Kept so that setSortOrder can cancel them.
     */
    private final List<ProductImageTask> imageTasks = new ArrayList<>();
    private String collectionHandle;
    private SortOrder sortOrder;
    /**
     * 0 means nothing has been requested yet, which onResume checks; after that it is the last
     * page requested.
     */
    private int currentPage;
    private int totalPages;
    /**
     * True while a page request is pending, so repeated near-end callbacks do not start duplicate
     * requests.
     */
    private boolean loading;

    public static ProductListFragment newInstance(String title, String collectionHandle) {
        ProductListFragment f = new ProductListFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("collection_handle", collectionHandle);
        f.setArguments(args);
        return f;
    }

    @Override
    public String getScreenName() {
        return "Product List";
    }

    // the list's end is in view: load the next page while pages remain
    final void loadNextPage() {
        // For example, with currentPage 2 and totalPages 3, this requests page 3; at page 3,
        // nothing more is requested.
        if (!loading && currentPage < totalPages) {
            currentPage++;
            loadData();
        }
    }

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        collectionHandle = getArguments().getString("collection_handle");
        // The sort starts from the config default, so the config must be loaded before the view is
        // created.
        sortOrder = SnappApplication.getAppConfig().getDefaultSortOrder();
        setToolbarTitle(getArguments().getString("title"));
        AutofitRecyclerView listView = (AutofitRecyclerView) inflater.inflate(R.layout.fragment_product_list, container, false);
        listView.setBackgroundColor(AppUtils.getThemeColor("bg"));
        listView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        listView.addItemDecoration(new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider)));
        String productListWidth = SnappApplication.getAppConfig().getProductListWidth();
        // "medium" selects the medium image width; any other value, including null, selects the
        // large one.
        listView.setMinColumnWidth(getResources().getDimensionPixelSize("medium".equals(productListWidth)
                ? R.dimen.medium_product_list_image_width : R.dimen.large_product_list_image_width));
        adapter = new ProductListAdapter(this, new ActionCallback() {
            @Override
            public void run() {
                loadNextPage();
            }
        });
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume requests page 1. Later resumes show the content or the empty view,
        // unless a request is still pending.
        if (currentPage == 0) {
            currentPage = 1;
            loadData();
        } else if (!loading) {
            showChild(adapter.getItemCount() > 0 ? 0 : 2);
        }
    }

    @Override
    void loadData() {
        loading = true;
        SnappApplication.getApiService().getProducts(collectionHandle, currentPage, PAGE_SIZE, sortOrder, this);
    }

    @Override
    void handleResponse(ProductList productList, Response response) {
        // The URL must contain sort_by= followed by the current order's string form. A late page
        // requested under the previous order fails this check and is dropped, and loading stays
        // true because the newer request is still pending.
        if (!response.getUrl().contains("sort_by=" + sortOrder)) {
            return; // a page of the order chosen before
        }
        loading = false;
        totalPages = productList.totalPages;
        // The empty view is shown only when nothing has been loaded and this page is empty too.
        if (productItems.isEmpty() && productList.products.isEmpty()) {
            showChild(2);
        }
        for (int i = 0; i < productList.products.size(); i++) {
            ProductImageTask task = new ProductImageTask(this);
            imageTasks.add(task);
            // Absolute position is (page - 1) * 6 + i, using the page number the response reports;
            // page 3, i 2 gives 14.
            task.execute(productList.products.get(i), (productList.currentPage - 1) * PAGE_SIZE + i);
        }
    }

    @Override
    public void onRequestError(retrofit.RetrofitError error) {
        // Clearing the flag lets a later near-end callback request again.
        loading = false;
        super.onRequestError(error);
    }

    public void setSortOrder(SortOrder order) {
        // Choosing the order already in use does nothing.
        if (order != sortOrder) {
            sortOrder = order;
            for (ProductImageTask task : imageTasks) {
                // Asks each pending task to cancel without interrupting one that is already
                // running.
                task.cancel(false);
            }
            imageTasks.clear();
            productItems.clear();
            adapter.clear();
            currentPage = 1;
            // Shows the loading view while page 1 of the new order is requested.
            showChild(1);
            loadData();
        }
    }

    @Override
    public void accept(Product product) {
        // Opens the detail screen with the full Product, so it needs no fetch.
        ProductDetailActivity.start(getActivity(), product);
    }
}
