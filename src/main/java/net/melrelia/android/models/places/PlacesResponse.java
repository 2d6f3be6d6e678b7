/*
 * Gson model of a place-prediction response: a status and a list of predictions, each with a
 * description, place id, terms and types. Prediction's toString returns the description and Term's
 * returns its value.
 */
package net.melrelia.android.models.places;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlacesResponse {
   public ArrayList<Prediction> predictions;
   public String status;

   public class Prediction {
      public String description;
      @SerializedName("place_id")
      public String placeId;
      public Term[] terms;
      public String[] types;

      public Prediction() {
      }

      @Override
      public String toString() {
         return this.description;
      }
   }

   public class Term {
      public int offset;
      public String value;

      /**
       * Reads the offset and then the value, so a writer must put them in the Parcel in that
       * order.
       */
      protected Term(Parcel in) {
         this.offset = in.readInt();
         this.value = in.readString();
      }

      @Override
      public String toString() {
         return this.value;
      }
   }
}
