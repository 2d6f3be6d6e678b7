/*
 * Gson shape of a place-details reply: a result object whose address_components array becomes a
 * list of AddressComponent; either getter returns null when its key is absent.
 */
package net.melrelia.android.models.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaceDetailsResponse {
   private Result result;

   public Result getResult() {
      return this.result;
   }

   public static class Result {
      @SerializedName("address_components")
      private List<AddressComponent> addressComponents;

      public List<AddressComponent> getAddressComponents() {
         return this.addressComponents;
      }
   }
}
