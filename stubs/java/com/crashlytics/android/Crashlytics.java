// Stands in for Crashlytics: log lines go to the Android log instead of a crash report.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }
}
