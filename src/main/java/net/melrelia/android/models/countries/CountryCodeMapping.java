/*
 * Gson model of a country's code and name from the "Code" and "Name" keys; toString returns the
 * name.
 */
package net.melrelia.android.models.countries;

import com.google.gson.annotations.SerializedName;

public class CountryCodeMapping {
    @SerializedName("Code")
    public String code;

    @SerializedName("Name")
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
