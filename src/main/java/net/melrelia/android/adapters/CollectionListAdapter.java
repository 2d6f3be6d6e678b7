/*
 * Lists collections in a RecyclerView with the same row layouts as the category list and loads
 * each thumbnail through Fresco. When a collection has no image of its own, the bind asks the API
 * service for the collection's products and uses the first product's image instead. That reply
 * arrives later and rows get recycled, so each row view is tagged with the collection it shows,
 * and the reply is applied only if the tag still matches. Clicks pass the row's Collection to the
 * listener given to setListener.
 */
package net.melrelia.android.adapters;

import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.List;
import java.util.Map;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.listeners.CollectionCallback;
import net.melrelia.android.models.products.Collection;
import net.melrelia.android.models.products.ProductList;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CollectionListAdapter extends RecyclerView.Adapter<CollectionListAdapter.CategoryItemViewHolder> {
    List<Collection> collections;
    CollectionCallback listener;
    private int textColor = AppUtils.getThemeColor("category_list_item_text");
    int scrimColor = AppUtils.getThemeColor("list_item_scrim");
    /**
     * Read in field initializers when the adapter is built; "medium" picks the medium row layout,
     * and any other value picks the large one.
     */
    String categoryWidth = SnappApplication.getAppConfig().getCategoryListWidth();


    public void setCollections(List<Collection> collections) {
        this.collections = collections;
        notifyDataSetChanged();
    }

    public void setListener(CollectionCallback listener) {
        this.listener = listener;
    }


    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (categoryWidth.equals("medium")) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_medium, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_large, parent, false);
        }
        return new CategoryItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CategoryItemViewHolder holder, int position) {

        final Collection collection = collections.get(position);
        // The tag records which collection this row shows now; the product callback compares
        // against it by identity.
        holder.itemView.setTag(collection);

        // Blanks the previous image of a recycled row before the new one loads.
        holder.imageView.setImageResource(android.R.color.transparent);

        holder.titleText.setText(collection.getTitle());
        holder.titleText.setTextColor(textColor);

        AppUtils.applyTypeface(holder.titleText);

        // Shown on every bind. It is hidden when an image is set, when there is no usable product
        // image, or when the product request fails.
        holder.loadingSpinner.setVisibility(View.VISIBLE);

        if (collection.getImage() != null && collection.getImage().getSrc() !=null) {
            String imageURL = collection.getImage().getSrc();
            loadImage(imageURL, holder.imageView, holder.loadingSpinner);
        } else {
            // No collection image: use the image of the collection's first product
            SnappApplication.getApiService().getProducts(collection.getHandle(), 1, 15, new Callback<ProductList> () {
                @Override
                public void success(ProductList productsList, Response response) {
                    onProductsLoaded(productsList, response);
                }

                public void onProductsLoaded(ProductList productsList, Response response) {
                    // Identity check: if the row was rebound to another collection while the
                    // request was pending, the reply is dropped so it cannot replace the newer
                    // row's image or spinner state.
                    if(holder.itemView.getTag() == collection) {
                        // Each step of the path to the first product's image source is
                        // null-checked; an empty list or a missing image hides the spinner and
                        // leaves the row without a picture.
                        if (productsList != null && productsList.products != null && productsList.products.size() != 0
                                && productsList.products.get(0) != null && productsList.products.get(0).getImage() != null
                                && productsList.products.get(0).getImage().getSrc() != null) {
                            Map<Integer, String> sizeSuffixes = AppUtils.imageSizeNames;
                            String imageURL = productsList.products.get(0).getImage().getSrc();
                            // Looks up the size name under key 240 in AppUtils.imageSizeNames and
                            // adds it to the URL with addSuffixToDomain.
                            imageURL = AppUtils.addSuffixToDomain(imageURL, sizeSuffixes.get(240));
                            loadImage(imageURL, holder.imageView, holder.loadingSpinner);

                        } else {
                            holder.loadingSpinner.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // On a failed request the row only stops its spinner.
                    holder.loadingSpinner.setVisibility(View.GONE);
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    listener.accept(collection);

            }
        });

        //Setup background color
        holder.itemView.setBackgroundColor(AppUtils.getThemeColor("list_item_bg"));
    }


    /**
     * Used by both image paths: it builds a Fresco controller for the URL that hides the given
     * spinner once the final image is set, then installs it on the view in place of any earlier
     * controller.
     */
    private void loadImage(String imageURL, SimpleDraweeView simpleDraweeView, final ProgressBar loadingSpinner){
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        loadingSpinner.setVisibility(View.GONE);
                    } })
                .setUri(Uri.parse(imageURL))
                .build();
        simpleDraweeView.setController(controller);

    }


    @Override
    public int getItemCount() {
        return collections.size();
    }

    /**
     * An inner, not static, class, so each holder is tied to the adapter instance that created it.
     */
    public class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        final CollectionListAdapter adapter;
        @Bind(R.id.txt_title)
        TextView titleText;
        @Bind(R.id.view_loading_spinner)
        ProgressBar loadingSpinner;
        @Bind(R.id.img_thumbnail)
        SimpleDraweeView imageView;

        @Bind(R.id.bg_scrim)
        View scrim;

        /**
         * Each holder builds its own gradient, running from transparent at the top to the
         * adapter's scrim color at the bottom.
         */
        GradientDrawable scrimDrawable;
        View itemView;

        public CategoryItemViewHolder(CollectionListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

            this.scrimDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{Color.TRANSPARENT, adapter.scrimColor});
            scrim.setBackground(scrimDrawable);

        }
    }
}
