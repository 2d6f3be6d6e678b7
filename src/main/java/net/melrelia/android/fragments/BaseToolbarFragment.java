/*
 * onCreateView builds the shared layout and puts the subclass's createView content at switcher
 * index 0, followed by the loading, empty and error views; this order gives showChild its indices.
 * Whether the cart, search and sort controls appear depends on the app config and on the
 * shouldShowOptionsMenu and isSearchEnabled hooks. Every non-empty edit in the search field sends
 * an API search, whose results SearchCallback receives and which toggleSearchView shows or clears;
 * handleBackPress closes search first. The title is kept in a field, so setToolbarTitle works
 * before the view exists and the title comes back after search. enterFullscreen hides the toolbar
 * and schedules a delayed message, and onExitFullscreen restores the toolbar and system bars.
 */
package net.melrelia.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewAnimator;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.adapters.SearchResultsAdapter;
import net.melrelia.android.adapters.SortSpinnerAdapter;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.android.ui.CartButton;
import net.melrelia.android.ui.LoadingSpinner;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

/**
 * Base of every screen: a toolbar with cart, search and sort buttons above a switcher of
 * content (0), loading (1), empty (2) and error (3) views.
 */
public abstract class BaseToolbarFragment extends Fragment {
    Toolbar toolbar;
    ViewAnimator switcher;
    CartButton cartButton;
    EditText searchField;
    LoadingSpinner loadingSpinner;
    ListView searchList;
    SearchResultsAdapter searchAdapter;
    Spinner sortSpinner;
    /**
     * True from enterFullscreen until onExitFullscreen.
     */
    boolean fullscreenShown;
    private View searchButton;
    /**
     * Kept so that a title set before onCreateView, or blanked while searching, can be applied
     * later.
     */
    private String title;
    /**
     * Created on the first enterFullscreen and reused after that.
     */
    private Handler hideHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_base, container, false);
        toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        switcher = (ViewAnimator) root.findViewById(R.id.view_switcher);
        cartButton = (CartButton) root.findViewById(R.id.btn_cart);
        searchButton = root.findViewById(R.id.btn_search);
        searchField = (EditText) root.findViewById(R.id.search_field);
        loadingSpinner = (LoadingSpinner) root.findViewById(R.id.search_loading_spinner);
        searchList = (ListView) root.findViewById(R.id.search_results);
        sortSpinner = (Spinner) root.findViewById(R.id.sort_spinner);
        View sortButton = root.findViewById(R.id.btn_sort);

        // Subclass hook read during view creation, so an override must not rely on views the
        // subclass creates later.
        toolbar.setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);
        toolbar.setBackgroundColor(AppUtils.getThemeColor("primary"));
        toolbar.setTitleTextColor(AppUtils.getThemeColor("primary_text"));
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));

        AppConfig config = SnappApplication.getAppConfig();
        boolean options = shouldShowOptionsMenu();
        // The cart button needs the options menu, a loaded config and the cart enabled in it; a
        // null config hides it.
        cartButton.setVisibility(options && config != null && config.isCartEnabled() ? View.VISIBLE : View.GONE);
        cartButton.setOnClickListener(new CartClickListener(this));
        // Refreshed at creation, so the button reflects the cart's current state as soon as the
        // view appears.
        cartButton.refresh();
        searchButton.setVisibility(options && isSearchEnabled() ? View.VISIBLE : View.GONE);
        searchButton.setOnClickListener(new SearchClickListener(this));
        // Sorting is offered only on ProductListFragment screens.
        boolean sortShown = options && this instanceof ProductListFragment && config != null && config.isSortEnabled();
        sortButton.setVisibility(sortShown ? View.VISIBLE : View.GONE);
        if (sortShown) {
            SortSpinnerAdapter sortAdapter = new SortSpinnerAdapter(getActivity());
            sortSpinner.setAdapter(sortAdapter);
            // The default order's ordinal is used as the spinner position, so sort_orders must
            // list the orders in the same order as the SortOrder constants.
            sortSpinner.setSelection(config.getDefaultSortOrder().ordinal(), false);
            // The adapter is told separately, so the dropdown bolds the same entry the spinner
            // selected.
            sortAdapter.setSelectedPosition(config.getDefaultSortOrder().ordinal());
            sortSpinner.setOnItemSelectedListener(new SortSelectListener(this, sortAdapter));
            sortButton.setOnClickListener(new SortClickListener(this));
        }

        searchAdapter = new SearchResultsAdapter(getActivity());
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(new SearchItemClickListener(this));
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as the clear done in toggleSearchView, sends no request and
                // leaves the spinner as it is. Each other edit sends a new search, which needs a
                // loaded app config for the search types.
                if (s.length() > 0) {
                    loadingSpinner.setVisibility(View.VISIBLE);
                    SnappApplication.getApiService().search(s.toString(),
                            SnappApplication.getAppConfig().getSearchTypes(), new SearchCallback(BaseToolbarFragment.this));
                }
            }
        });

        View content = createView(inflater, switcher, savedInstanceState);
        // A null content view is replaced with a blank view, so the loading, empty and error views
        // keep indices 1 to 3.
        switcher.addView(content != null ? content : new View(getActivity()));
        switcher.addView(createLoadingView(inflater, switcher));
        switcher.addView(createEmptyView(inflater, switcher));
        View error = inflater.inflate(R.layout.layout_error, switcher, false);
        error.findViewById(R.id.btn_retry).setOnClickListener(new ReloadClickListener(this));
        switcher.addView(error);
        // Applies a title that was set before the toolbar existed.
        if (title != null) {
            toolbar.setTitle(title);
        }
        return root;
    }

    abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected View createLoadingView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_loading, container, false);
    }

    protected View createEmptyView(LayoutInflater inflater, ViewGroup container) {
        TextView empty = new TextView(getActivity());
        empty.setText(R.string.nothing_here);
        return empty;
    }

    public void showChild(int child) {
        // Does nothing before the view exists, and skips the switch when the child is already
        // shown.
        if (switcher != null && switcher.getDisplayedChild() != child) {
            switcher.setDisplayedChild(child);
        }
    }

    public void setToolbarTitle(String title) {
        // Stored even while the toolbar is null, so onCreateView can apply it later.
        this.title = title;
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setToolbarTitleRes(int titleRes) {
        setToolbarTitle(SnappApplication.getInstance().getString(titleRes));
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean shouldShowOptionsMenu() {
        return true;
    }

    protected boolean isSearchEnabled() {
        AppConfig config = SnappApplication.getAppConfig();
        return config != null && config.isSearchEnabled();
    }

    void toggleSearchView(boolean show) {
        searchField.setVisibility(show ? View.VISIBLE : View.GONE);
        searchList.setVisibility(show ? View.VISIBLE : View.GONE);
        searchButton.setVisibility(show ? View.GONE : View.VISIBLE);
        // While searching, the title is blanked and the navigation icon closes the search instead
        // of doing the normal back navigation.
        toolbar.setTitle(show ? null : title);
        toolbar.setNavigationOnClickListener(show ? new SearchBackListener(this) : new NavigationClickListener(this));
        if (show) {
            searchField.requestFocus();
        } else {
            // Setting empty text fires afterTextChanged with length 0, which sends no search.
            searchField.setText("");
            searchAdapter.clear();
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    public boolean handleBackPress() {
        // Returns true when back only closed the search, so the caller should skip its own back
        // handling.
        if (searchField != null && searchField.getVisibility() == View.VISIBLE) {
            toggleSearchView(false);
            return true;
        }
        return false;
    }

    void enterFullscreen() {
        fullscreenShown = true;
        // The toolbar is hidden at once, and message 0 reaches DelayedHideCallback 300 ms later.
        toolbar.setVisibility(View.GONE);
        if (hideHandler == null) {
            hideHandler = new Handler(new DelayedHideCallback(this));
        }
        hideHandler.sendEmptyMessageDelayed(0, 300);
        getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
    }

    void onExitFullscreen() {
        fullscreenShown = false;
        // The toolbar comes back according to shouldShowToolbar, not as always visible.
        toolbar.setVisibility(shouldShowToolbar() ? View.VISIBLE : View.GONE);
        // SYSTEM_UI_FLAG_VISIBLE clears the system UI flags, showing the system bars again.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen name on every resume, not only on the first one.
        AppUtils.logToCrashlytics("screen: " + getScreenName());
    }

    public void trackEvent(String category, String action, String label) {
        AppUtils.logToCrashlytics("event: " + category + ", " + action + ", " + label);
    }

    public abstract String getScreenName();

    /**
     * Each subclass implements this; CheckoutCompleteFragment leaves it empty.
     */
    abstract void retry();
}
