// Stands in for Parse's PushRouter (kept in memory here): the subscribed channels, the forced-enabled
// setting, and the last push received.
package com.parse;

import android.content.Intent;

import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushRouter {
    private static PushRouter instance;

    Boolean forceEnabled;
    private final Set<String> channels = new TreeSet<>();
    Object lastPush;

    public static synchronized PushRouter getInstance() {
        if (instance == null) instance = new PushRouter();
        return instance;
    }

    /** Starts over with no state when asked to remove the existing state; otherwise keeps it. */
    static synchronized void reloadInstance(boolean removeExistingState) {
        if (removeExistingState) instance = null;
    }

    synchronized void subscribe(String channel) {
        channels.add(channel);
    }

    /** The subscribed channels, plus the default (broadcast) route "" when asked. */
    public synchronized Set<String> getSubscriptions(boolean includeDefaultRoute) {
        Set<String> result = new TreeSet<>(channels);
        if (includeDefaultRoute) result.add("");
        return result;
    }

    synchronized void setForceEnabledState(Boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
    }

    synchronized JSONObject getPushRequestJSON() {
        try {
            return new JSONObject().put("channels", new JSONArray(channels));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void handleGcmPush(Intent intent) {
        lastPush = intent;
    }

    synchronized void handlePpnsPush(JSONObject payload) {
        lastPush = payload;
    }
}
