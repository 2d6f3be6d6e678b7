/*
 * Gson model of one part of a place's address: the JSON keys long_name and short_name fill the two
 * name fields, and an absent key leaves its field null.
 */
package net.melrelia.android.models.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressComponent {
   @SerializedName("long_name")
   private String longName;
   @SerializedName("short_name")
   private String shortName;
   private List<String> types;

   public String getLongName() {
      return this.longName;
   }

   public String getShortName() {
      return this.shortName;
   }

   public List<String> getTypes() {
      return this.types;
   }
}
