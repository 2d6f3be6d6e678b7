/*
 * Retrofit declaration of the store's REST calls. Each method becomes an asynchronous GET whose
 * reply arrives through its Callback rather than as a return value. @Path values fill the braces
 * in the route, @Query values become query parameters, and no route here names a host.
 */
package net.melrelia.android.service;

import net.melrelia.android.models.places.PlaceDetailsResponse;
import net.melrelia.android.models.places.PlacesResponse;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.android.models.products.CategoryList;
import net.melrelia.android.models.products.CollectionList;
import net.melrelia.android.models.products.ProductList;
import net.melrelia.android.models.products.SingleProductResponse;
import net.melrelia.android.models.search.SearchResults;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public interface ApiService {
    @GET("/app_config.json")
    void getAppConfig(@Query("id") String id, Callback<AppConfig> callback);

    @GET("/collections.json")
    void getCollections(@Query("page") int page, Callback<CollectionList> callback);

    /**
     * page and limit select one slice of the collection's products.
     */
    @GET("/collections/{handle}/products.json")
    void getProducts(@Path("handle") String handle, @Query("page") int page, @Query("limit") int limit, Callback<ProductList> callback);

    /**
     * Same route with an added sort_by parameter. Retrofit renders the SortOrder through its
     * toString, so PRICE_ASCENDING is sent as price-ascending.
     */
    @GET("/collections/{handle}/products.json")
    void getProducts(@Path("handle") String handle, @Query("page") int page, @Query("limit") int limit, @Query("sort_by") SortOrder sortOrder, Callback<ProductList> callback);

    @GET("/products/{handle}.json")
    void getProduct(@Path("handle") String handle, Callback<SingleProductResponse> callback);

    @GET("/apps/{appId}/categories/{handle}.json")
    void getCategory(@Path("appId") String appId, @Path("handle") String handle, Callback<CategoryList> callback);

    /**
     * Typed as a raw Response so that the page body is left unparsed for the caller to read.
     */
    @GET("/shops/{shopId}/pages/{handle}")
    void getPage(@Path("shopId") String shopId, @Path("handle") String handle, Callback<Response> callback);

    @GET("/search.json")
    void search(@Query("query") String query, @Query("types") String types, Callback<SearchResults> callback);

    @GET("/places/autocomplete.json")
    void getPlaceSuggestions(@Query("input") String input, Callback<PlacesResponse> callback);

    @GET("/places/details.json")
    void getPlaceDetails(@Query("place_id") String placeId, Callback<PlaceDetailsResponse> callback);
}
