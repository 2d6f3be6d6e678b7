/*
 * Shows every store collection as a grid and opens a product list when one is tapped. createView
 * reads the title from the arguments, inflates the layout and sets up the grid. onResume then
 * calls loadData, which asks the API service for collections and passes this fragment as the
 * callback. The base class then hands the result to handleResponse, which builds the adapter. The
 * fragment is also the adapter's listener, so a tap comes back through accept.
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
import net.melrelia.android.activities.ProductListActivity;
import net.melrelia.android.adapters.CollectionListAdapter;
import net.melrelia.android.listeners.CollectionCallback;
import net.melrelia.android.models.products.Collection;
import net.melrelia.android.models.products.CollectionList;
import net.melrelia.android.ui.AutofitRecyclerView;
import net.melrelia.android.ui.SpacingItemDecoration;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.client.Response;

public class AllCollectionsFragment extends ApiFragment<CollectionList> implements CollectionCallback {
    @Bind(R.id.view_recycler_list) AutofitRecyclerView mListView;

    private CollectionListAdapter adapter;
    private String title;

    @Override
    public String getScreenName() {

        return "Collection List";
    }

    /**
     * Passes the title through the arguments bundle so that createView can read it back under the
     * same "title" key.
     */
    public static AllCollectionsFragment newInstance(String title) {

        AllCollectionsFragment mCollectionsFragment = new AllCollectionsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        mCollectionsFragment.setArguments(args);
        return mCollectionsFragment;
    }

    @Override
    View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getArguments().getString("title");
        AppUtils.logToCrashlytics("in collection list fragment");
        setToolbarTitle(title);
        View rootView = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Binding must come before the mListView calls below, because until then the field is
        // null.
        ButterKnife.bind(this, rootView);

        mListView.setBackgroundColor(AppUtils.getThemeColor("bg"));
        mListView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        SpacingItemDecoration decoration = new SpacingItemDecoration(getResources().getDimensionPixelSize(R.dimen.divider));
        mListView.addItemDecoration(decoration);
        mListView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.large_product_list_image_width));
        // Any configured width except "medium" gives the large minimum column width. A missing
        // (null) value or "medium" gives the medium width, and this overrides the width set just
        // above.
        String categoryListWidth = SnappApplication.getAppConfig().getCategoryListWidth();
        if (categoryListWidth != null && !categoryListWidth.equals("medium")) {
            mListView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.large_product_list_image_width));
        } else {
            mListView.setMinColumnWidth(getResources().getDimensionPixelSize(R.dimen.medium_product_list_image_width));
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the data again each time the fragment resumes, not only when it is created.
        loadData();
    }

    @Override
    void loadData() {
        // The first argument is always 1, so each call asks for the same result; this fragment
        // receives the response.
        SnappApplication.getApiService().getCollections(1, this);
    }

    @Override
    void handleResponse(CollectionList collections, Response response) {
        // The adapter is built and attached only for the first response. A response that arrives
        // on a later resume finds an adapter already present and leaves the shown list unchanged.
        if (adapter == null) {
            adapter = new CollectionListAdapter();
            // Registers this fragment so that a tapped collection reaches accept.
            adapter.setListener(this);
            adapter.setCollections(collections.getCollections());
            mListView.setAdapter(adapter);
        }
    }

    @Override
    public void accept(Collection collection) {
        // The collection's handle identifies which products the opened list shows, and its title
        // labels that screen.
        ProductListActivity.start(getActivity(), collection.getTitle(), collection.getHandle());
    }
}
