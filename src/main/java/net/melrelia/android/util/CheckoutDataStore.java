package net.melrelia.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.CheckoutData;

/** Keeps the buyer's checkout details (address, and the card where the store allows it) between checkouts. */
public class CheckoutDataStore {
    private final SharedPreferences preferences;

    CheckoutDataStore(Context context) {
        // MODE_PRIVATE keeps the file readable by this app alone.
        preferences = context.getSharedPreferences("checkout_data", Context.MODE_PRIVATE);
    }

    public void save(CheckoutData data) {
        // apply writes in the background, and a load right after still sees the new value.
        preferences.edit().putString("data", new Gson().toJson(data)).apply();
    }

    /** The saved details, or null when none were saved. */
    public CheckoutData load() {
        // Gson returns null for a null string, so an empty store gives null instead of an empty
        // object.
        return new Gson().fromJson(preferences.getString("data", null), CheckoutData.class);
    }

    public boolean isCreditCardStorageEnabled() {
        return SnappApplication.getAppConfig().isCreditCardStorageAllowed();
    }
}
