/*
 * Lists the children of one category as a grid and routes a tapped entry to the matching screen.
 * newInstance stores the title and the category handle as arguments. createView reads them back,
 * sets up the grid and attaches an empty adapter that reports taps to this fragment. Each onResume
 * calls loadData, which fetches the category by domain and handle. handleResponse then replaces
 * the adapter's items. accept picks the activity to open from the entry's type.
 */
package net.melrelia.android.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.activities.CategoryActivity;
import net.melrelia.android.activities.PageActivity;
import net.melrelia.android.activities.ProductListActivity;
import net.melrelia.android.activities.WebViewActivity;
import net.melrelia.android.adapters.CategoryListAdapter;
import net.melrelia.android.listeners.CategoryCallback;
import net.melrelia.android.models.products.Category;
import net.melrelia.android.models.products.CategoryList;
import net.melrelia.android.ui.AutofitRecyclerView;
import net.melrelia.android.ui.SpacingItemDecoration;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;

public class CategoryFragment extends ApiFragment<CategoryList> implements CategoryCallback {
    @Bind(R.id.view_recycler_list) AutofitRecyclerView mListView;

    private CategoryListAdapter adapter;
    private String title;
    private String categoryHandle;

    /**
     * Both values travel in the arguments bundle so that they can be read again in createView.
     * They are stored under "title" and "category_handle".
     */
    public static CategoryFragment newInstance(String title, String categoryHandle) {
        CategoryFragment f = new CategoryFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("category_handle", categoryHandle);
        f.setArguments(args);

        return f;
    }

    @Override
    public String getScreenName() {

        return "Category List";
    }

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getArguments().getString("title");
        // The handle read here is the one loadData later sends, so createView must run before the
        // first load.
        categoryHandle = getArguments().getString("category_handle");
        AppUtils.logToCrashlytics("in category list fragment, handle is: " + categoryHandle);
        setToolbarTitle(title);
        View rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        ButterKnife.bind(this, rootView);

        mListView.setBackgroundColor(AppUtils.getThemeColor("bg"));
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpacingItemDecoration decoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider));
        mListView.addItemDecoration(decoration);
        String categoryListWidth = SnappApplication.getAppConfig().getCategoryListWidth();
        // Only a non-null value other than "medium" selects the large column width. A null value
        // falls through to the medium width.
        if (categoryListWidth != null && !categoryListWidth.equals("medium")) {
            mListView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.large_product_list_image_width));
        } else {
            mListView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.medium_product_list_image_width));
        }

        // Unlike the collections screen, the adapter exists before any data arrives.
        // handleResponse can therefore update it on every response, so each resume refreshes the
        // list.
        adapter = new CategoryListAdapter();
        mListView.setAdapter(adapter);
        adapter.setListener(this);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    void loadData() {
        // Fetches the category for the current domain and the handle taken from the arguments; the
        // response is delivered back to this fragment.
        SnappApplication.getApiService().getCategory(SnappApplication.getDomain(), categoryHandle, this);
    }

    @Override
    void handleResponse(CategoryList categories, Response response) {
        // Replaces the adapter's categories on each response.
        adapter.setCategories(categories.getCategories());
    }

    @Override
    public void accept(Category category) {
        // The type string selects the activity, and getLinkDest is passed to it as the target. A
        // type matching none of the four cases does nothing.
        switch (category.getType()) {
            case "collection":
                ProductListActivity.start(getActivity(), category.getTitle(), category.getLinkDest());
                break;
            case "category":
                CategoryActivity.start(getActivity(), category.getTitle(), category.getLinkDest());
                break;
            case "page":
                PageActivity.start(getActivity(), category.getTitle(), category.getLinkDest());
                break;
            case "web-link":
                WebViewActivity.start(getActivity(), category.getTitle(), category.getLinkDest());
                break;
        }
    }
}
