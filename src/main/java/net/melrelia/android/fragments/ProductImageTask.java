package net.melrelia.android.fragments;

import android.os.AsyncTask;

import net.melrelia.android.adapters.ProductListItem;
import net.melrelia.android.models.products.Product;
import net.melrelia.android.util.AppUtils;
import net.melrelia.android.util.ImageSize;

class ProductImageTask extends AsyncTask {
   Product product;
   int position;
   final ProductListFragment fragment;
   ProductImageTask(ProductListFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   protected Object doInBackground(Object... params) {
      return this.loadImageSize(params);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.addListItem(((ImageSize)result));
   }

   /**
    * Expects params as [Product, Integer position]. A product without an image gets size 0x0,
    * which addListItem treats as square.
    */
   protected ImageSize loadImageSize(Object... productInfo) {
      product = (Product)productInfo[0];
      position = (Integer)productInfo[1];
      if (product.getImage() == null) {
         return new ImageSize(0, 0);
      } else {
         String imageURL = AppUtils.addSuffixToDomain(product.getImage().getSrc(), "pico");
         return AppUtils.getImageDimensions(imageURL);
      }
   }

   protected void addListItem(ImageSize imageSize) {
      // a product whose image has no size (none, or not loaded) keeps its place, square
      float imageRatio = 1f;
      if (imageSize.getHeight() > 0 && imageSize.getWidth() > 0) {
         // A 300x200 image gives 1.5, width over height.
         imageRatio = ((float)imageSize.getWidth())/((float)imageSize.getHeight());
      }
      fragment.productItems.put(position, new ProductListItem(product, imageRatio));

      // Items are handed to the adapter in order, from the first it lacks, as long as there is no gap in the positions.
      for(int i = fragment.adapter.getItemCount(); i < fragment.productItems.size(); ++i) {
         // The bound is the map's size, not its largest key. With 3 items in the adapter and
         // positions 0, 1, 2 and 4 loaded, only 3 is checked, and its absence stops the loop. When
         // 3 arrives, both 3 and 4 are added.
         if (!fragment.productItems.containsKey(i)) {
            break;
         }

         fragment.adapter.addItem(fragment.productItems.get(i));

         fragment.showChild(0);
      }
   }
}
