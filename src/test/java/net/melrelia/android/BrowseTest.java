/*
 * Robolectric tests that drive the browsing screens against a stub store server. Each test starts
 * a fresh server, loads its app config and opens a screen through an Intent. It then turns the
 * main looper until network replies land, and checks the texts shown or the next Intent the app
 * started. Lists are laid out by hand on a tall area so that their rows exist as views.
 */
package net.melrelia.android;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import net.melrelia.android.activities.AllCollectionsActivity;
import net.melrelia.android.activities.CategoryActivity;
import net.melrelia.android.activities.FragmentHostActivity;
import net.melrelia.android.activities.MainActivity;
import net.melrelia.android.activities.PageActivity;
import net.melrelia.android.activities.ProductDetailActivity;
import net.melrelia.android.activities.ProductListActivity;
import net.melrelia.android.activities.WebViewActivity;
import net.melrelia.android.fragments.AllCollectionsFragment;
import net.melrelia.android.fragments.CategoryFragment;
import net.melrelia.android.fragments.ProductListFragment;
import net.melrelia.livemaxlife.com.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import static net.melrelia.android.AppDriver.host;
import static net.melrelia.android.AppDriver.nextStarted;
import static net.melrelia.android.AppDriver.open;
import static net.melrelia.android.AppDriver.texts;
import static net.melrelia.android.AppDriver.useConfig;
import static net.melrelia.android.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() throws Exception {
        // Starts a fresh stub store for each test and stops it in tearDown, so no server state
        // carries over between tests.
        AppDriver.startStore();
        // With no changes, this installs the stub store's own app config unaltered.
        useConfig();
    }

    @After
    public void tearDown() {
        AppDriver.server.stop();
    }

    /**
     * Extras come as key and value pairs, all strings; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key. open brings the activity up to resumed
     * through Robolectric's setup.
     */
    private static <A extends FragmentHostActivity> A screen(Class<A> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(intent);
    }

    private static RecyclerView list(FragmentHostActivity activity) {
        return activity.getCurrentFragment().getView().findViewById(R.id.view_recycler_list);
    }

    private static View item(RecyclerView list, int position) {
        // The wait's result is ignored; if the items never arrive, the null view holder below
        // fails the test with NullPointerException.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // findViewHolderForAdapterPosition returns null for a row without a view, so the list is
        // measured and laid out on a 1080-wide, 100000-tall area. That is tall enough to give
        // every row up to the position a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeFollowsTheLaunchScreenSetting() throws Exception {
        // Each launch_screen value is paired with the fragment class the main screen must show for
        // it.
        Object[][] cases = {{"category", CategoryFragment.class}, {"collection", ProductListFragment.class},
                {"all_collections", AllCollectionsFragment.class}};
        for (Object[] c : cases) {
            useConfig("launch_screen", c[0]);
            MainActivity main = screen(MainActivity.class);
            Fragment home = main.getCurrentFragment();
            assertEquals(c[1], home.getClass());
            assertTrue(texts(main).contains("Sample Shop"));
        }
    }

    @Test
    public void collectionsGridShowsEachCollectionAndOpensIt() throws Exception {
        AllCollectionsActivity all = screen(AllCollectionsActivity.class, "title", "Shop");
        RecyclerView list = list(all);
        // Returns only once at least three collections are in the adapter.
        item(list, 2);
        assertTrue(texts(all).contains("Apparel\nCamp & Kitchen\nAll Products"));
        // a collection without an image shows its first product's image, medium size
        View noImage = item(list, 1);
        com.facebook.drawee.view.SimpleDraweeView image = noImage.findViewById(R.id.img_thumbnail);
        assertTrue(waitFor(() -> String.valueOf(image.getController()).contains("/images/enamel-mug_medium.png")));
        // a row reused for another collection before its first product arrives keeps the new collection's image
        RecyclerView.Adapter adapter = list.getAdapter();
        // Two holders outside the list are bound by hand to replay a recycled row. reused first
        // shows collection 1, whose image needs a product request, and is then rebound to
        // collection 0, while other takes collection 1.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, 0), other = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(reused, 1);
        adapter.bindViewHolder(reused, 0);
        adapter.bindViewHolder(other, 1);
        com.facebook.drawee.view.SimpleDraweeView otherImage = other.itemView.findViewById(R.id.img_thumbnail);
        assertTrue(waitFor(() -> String.valueOf(otherImage.getController()).contains("/images/enamel-mug_medium.png")));
        for (int i = 0; i < 15; i++) { // the reused row's own answer, sent first, arrives meanwhile
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // reused must still show collection 0's apparel.png, proving that the late reply for its
        // earlier binding left the row unchanged.
        assertTrue(String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) reused.itemView
                .findViewById(R.id.img_thumbnail)).getController()).contains("/images/apparel.png"));
        // noImage is collection 1, so tapping it must open the product list for camp-kitchen.
        noImage.performClick();
        Intent next = nextStarted();
        assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("camp-kitchen", next.getStringExtra("collection_handle"));
    }

    @Test
    public void categoryTapsOpenByLinkType() throws Exception {
        CategoryActivity home = screen(CategoryActivity.class, "title", "Home", "category_handle", "home");
        RecyclerView list = list(home);
        // One row per link type, in list order: collection, category, page and web URL, each
        // paired with the extra that carries its target.
        String[][] expected = {{ProductListActivity.class.getName(), "collection_handle", "apparel"},
                {CategoryActivity.class.getName(), "category_handle", "gifts"},
                {PageActivity.class.getName(), "page_handle", "about-us"},
                {WebViewActivity.class.getName(), "url", "https://" + host() + "/"}};
        for (int i = 0; i < expected.length; i++) {
            item(list, i).performClick();
            Intent next = nextStarted();
            assertEquals(expected[i][0], next.getComponent().getClassName());
            assertEquals(expected[i][2], next.getStringExtra(expected[i][1]));
        }
    }

    @Test
    public void productListPagesSortsAndOpensProducts() throws Exception {
        ProductListActivity products = screen(ProductListActivity.class, "title", "All", "collection_handle", "all");
        RecyclerView list = list(products);
        item(list, 5);
        // the second page comes when the end of the first is in view
        item(list, 7);
        assertTrue(texts(products).contains("Classic Cotton Tee\n$19.00\nWool Beanie\n$24.00\n"));
        // a product without an image is listed in its place, and each product once
        assertEquals("Leather Notebook\n$22.00\n", texts(item(list, 6)));
        assertEquals(8, list.getAdapter().getItemCount());
        Spinner sort = products.getCurrentFragment().getView().findViewById(R.id.sort_spinner);
        // The second option puts the cheaper products first: Enamel Camp Mug at $12.50, then
        // Canvas Tote Bag at $15.00.
        sort.setSelection(1);
        // The count guard keeps item from being called on a list emptied during the reload, where
        // it would sit out its own timeout inside this wait and then fail.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 1 && texts(item(list, 0)).equals("Enamel Camp Mug\n$12.50\n")));
        assertEquals("Canvas Tote Bag\n$15.00\n", texts(item(list, 1)));
        // The third option puts Fleece Hoodie, at $49.00, first.
        sort.setSelection(2);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0 && texts(item(list, 0)).equals("Fleece Hoodie\n$49.00\n")));
        item(list, 0).performClick();
        Intent next = nextStarted();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The tapped product is passed whole, as a Parcelable extra under prod.
        assertEquals("fleece-hoodie", ((net.melrelia.android.models.products.Product) next.getParcelableExtra("prod")).getHandle());
    }

    @Test
    public void searchListsMatchesAndOpensThem() throws Exception {
        CategoryActivity home = screen(CategoryActivity.class, "title", "Home", "category_handle", "home");
        View root = home.getCurrentFragment().getView();
        // Typing alone starts the query; no submit step is needed.
        root.findViewById(R.id.btn_search).performClick();
        ((EditText) root.findViewById(R.id.search_field)).setText("camp");
        ListView results = (ListView) root.findViewById(R.id.search_results);
        // camp matches two results, and the first of them opens the mug's product screen below.
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 2));
        results.performItemClick(null, 0, 0);
        // This time the product screen is actually opened, so that its loaded title and price can
        // be read.
        ProductDetailActivity product = open(nextStarted());
        assertTrue(waitFor(() -> texts(product).contains("Enamel Camp Mug\n$12.50\n")));
        // Results that are not products: a collection match opens the product list, and a category
        // match opens the category screen.
        String[][] categories = {{"kitchen", "collection_handle", "camp-kitchen"}, {"gifts", "category_handle", "gifts"}};
        for (String[] category : categories) {
            root.findViewById(R.id.btn_search).performClick();
            ((EditText) root.findViewById(R.id.search_field)).setText(category[0]);
            assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
            results.performItemClick(null, 0, 0);
            assertEquals(category[2], nextStarted().getStringExtra(category[1]));
        }
        // back closes the search
        root.findViewById(R.id.btn_search).performClick();
        // With search open, back closes it and is consumed, so the activity does not finish.
        home.onBackPressed();
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void pageShowsTheStorePageInTheTextColour() throws Exception {
        PageActivity page = screen(PageActivity.class, "title", "About", "page_handle", "about-us");
        WebView web = page.getCurrentFragment().getView().findViewById(R.id.webView);
        // The page arrives as HTML data, so the test waits for that load call.
        assertTrue(waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        // Using the store's host as base URL lets relative links and resources inside the page
        // resolve against the store.
        assertEquals("https://" + host(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The HTML carries a body colour rule as well as the page's own text.
        assertTrue(html.contains("body{color:#222222;") && html.contains("About Sample Shop"));
        // only the store's own page may have the location, and only when it asks
        boolean[] granted = new boolean[2];
        android.webkit.GeolocationPermissions.Callback answer = (origin, allow, retain) -> {
            granted[0] = allow;
            granted[1] = retain;
        };
        android.webkit.WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        chrome.onGeolocationPermissionsShowPrompt("http://elsewhere.example/", answer);
        // Another origin gets a refusal that is not remembered.
        assertTrue(!granted[0] && !granted[1]);
        chrome.onGeolocationPermissionsShowPrompt("https://" + host() + "/", answer);
        // The store's own origin is allowed, but only for this request, since retain stays false.
        assertTrue(granted[0] && !granted[1]);
    }

    @Test
    public void webLinkLoadsAndGoesBackWithin() throws Exception {
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                        .putExtra("title", "Journal").putExtra("url", "https://" + host() + "/")).setup();
        WebViewActivity link = controller.get();
        WebView web = link.getCurrentFragment().getView().findViewById(R.id.webView);
        assertEquals("https://" + host() + "/", shadowOf(web).getLastLoadedUrl());
        // leaving the app and coming back keeps the page the user went on to
        web.loadUrl("https://" + host() + "/journal/2");
        // A full pause, stop, restart and resume cycle must not reload the original url over the
        // page reached since.
        controller.pause().stop().restart().resume();
        assertEquals("https://" + host() + "/journal/2", shadowOf(web).getLastLoadedUrl());
        // The shadow has no real history, so canGoBack is forced true.
        shadowOf(web).setCanGoBack(true);
        // Back steps one page back in the WebView, exactly once, instead of leaving the screen.
        link.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(!link.isFinishing());
    }

    @Test
    public void failedRequestShowsErrorAndRetryLoads() throws Exception {
        // Points requests at a local address where the connection fails, so the first load ends in
        // an error.
        SnappApplication.setDomain("127.0.0.1:1");
        AllCollectionsActivity all = screen(AllCollectionsActivity.class, "title", "Shop");
        ViewAnimator switcher = all.getCurrentFragment().getView().findViewById(R.id.view_switcher);
        // Child 3 of the switcher is the one that holds the retry button.
        assertTrue(waitFor(() -> switcher.getDisplayedChild() == 3));
        SnappApplication.setDomain(host());
        switcher.getChildAt(3).findViewById(R.id.btn_retry).performClick();
        // Child 0 together with the first collection's title shows that the retry loaded the list.
        assertTrue(waitFor(() -> switcher.getDisplayedChild() == 0 && texts(all).contains("Apparel")));
    }
}
