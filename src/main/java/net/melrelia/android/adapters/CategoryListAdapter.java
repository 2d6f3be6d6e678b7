/*
 * Lists categories in a RecyclerView, each row showing a title over a thumbnail, with a gradient
 * scrim and a spinner while the image loads. The caller supplies the list through setCategories
 * and the click handler through setListener, and a row click passes its Category to that listener.
 * The row layout, medium or large, follows the category list width in the app config, which is
 * read once in the constructor. Theme colors are read once, when the adapter is created.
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

import net.melrelia.android.SnappApplication;
import net.melrelia.android.listeners.CategoryCallback;
import net.melrelia.android.models.products.Category;
import net.melrelia.android.util.AppUtils;
import net.melrelia.livemaxlife.com.R;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.CategoryItemViewHolder> {
    List<Category> categories;
    CategoryCallback listener;
    private int textColor = AppUtils.getThemeColor("category_list_item_text");
    private int backgroundColor = AppUtils.getThemeColor("list_item_bg");
    /**
     * One drawable shared by every row: each holder sets this same object as its scrim background.
     */
    GradientDrawable scrimDrawable;
    String categoryWidth;

    public CategoryListAdapter() {
        super();
        int scrimColor = AppUtils.getThemeColor("list_item_scrim");
        // The gradient runs from transparent at the top to the theme's scrim color at the bottom.
        this.scrimDrawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.TRANSPARENT, scrimColor});
        categoryWidth = SnappApplication.getAppConfig().getCategoryListWidth();

    }

    /**
     * Replaces the whole list and redraws every row; a null list counts as empty in getItemCount.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setListener(CategoryCallback listener) {
        this.listener = listener;
    }


    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any value other than "medium" selects the large layout.
        if (categoryWidth.equals("medium")) {
            // Passing the parent with attachToRoot false lets the row take layout params from the
            // RecyclerView while leaving it to the RecyclerView to add the view.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_medium, parent, false);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_large, parent, false);
        }

        return new CategoryItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(final CategoryItemViewHolder holder, int position) {

        final Category category = categories.get(position);
        holder.itemView.setBackgroundColor(backgroundColor);
        holder.titleText.setText(category.getTitle());
        holder.titleText.setTextColor(textColor);

        AppUtils.applyTypeface(holder.titleText);

        String imageUrl = category.getImage();
        // With a URL, the spinner shows until Fresco reports the final image. Without one, the
        // controller is cleared so a recycled row keeps no old image, and the spinner is hidden.
        if (imageUrl != null) {
            holder.loadingSpinner.setVisibility(View.VISIBLE);
            // setAutoPlayAnimations starts animated images playing once they are loaded.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                            holder.loadingSpinner.setVisibility(View.GONE);
                        } })
                    .setUri(Uri.parse(imageUrl))
                    .build();
            holder.imageView.setController(controller);
        } else {
            holder.imageView.setController(null);
            holder.loadingSpinner.setVisibility(View.GONE);
        }

        // The click handler captures the category bound here, not the position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.accept(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until setCategories supplies a non-null list.
        return categories == null ? 0 : categories.size();
    }

    /**
     * Holds one category row's views; the constructor binds them and then gives the scrim the
     * adapter's shared gradient.
     */
    public static class CategoryItemViewHolder extends RecyclerView.ViewHolder {

        final CategoryListAdapter adapter;
        @Bind(R.id.txt_title)
        TextView titleText;
        @Bind(R.id.view_loading_spinner)
        ProgressBar loadingSpinner;
        @Bind(R.id.img_thumbnail)
        SimpleDraweeView imageView;

        @Bind(R.id.bg_scrim)
        View scrim;

        /**
         * A separate field for the row view, set to the same view that is passed to super.
         */
        View itemView;

        public CategoryItemViewHolder(CategoryListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
            scrim.setBackground(adapter.scrimDrawable);
        }
    }
}
