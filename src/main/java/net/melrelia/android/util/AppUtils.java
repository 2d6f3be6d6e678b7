/*
 * Static helpers shared across the app. They cover domain and price text, theme colors, form
 * checks, reading assets, keyboard and status-bar control, listing sharing apps and probing image
 * sizes. Several read app-wide state through SnappApplication: the app config supplies colors, the
 * resources supply strings and colors, and the HTTP client serves image requests. No instance is
 * needed; each method takes what it works on as arguments.
 */
package net.melrelia.android.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

import net.melrelia.android.SnappApplication;
import net.melrelia.android.models.products.AppConfig;
import net.melrelia.livemaxlife.com.R;

public class AppUtils {

    /**
     * Maps pixel sizes to size names, kept in ascending key order. Callers can therefore search by
     * size, for example with headMap or tailMap around a wanted width.
     */
    public static final SortedMap<Integer, String> imageSizeNames;
    static {
        final TreeMap<Integer, String> map = new TreeMap<>();
        map.put(16, "pico");
        map.put(32, "icon");
        map.put(50, "thumb");
        map.put(100, "small");
        map.put(160, "compact");
        map.put(240, "medium");
        map.put(480, "large");
        map.put(600, "grande");
        map.put(1024, "1024x1024");
        map.put(2048, "2048x2048");
        imageSizeNames = map;
    }

    /**
     * Appends "_" plus the suffix to the second-to-last dot-separated label. For example,
     * "a.b.com" with "x" gives "a.b_x.com". The input needs at least two labels, because with only
     * one the index length - 2 is -1 and throws.
     */
    public static String addSuffixToDomain(String domainString, String suffix) {
        // split the domain string
        String[] domains = domainString.split(Pattern.quote("."));

        // append the suffix to last but one
        domains[domains.length - 2] += "_" + suffix;

        // join the array again
        return Joiner.on(".").join(domains);
    }

    /**
     * Checks only the first character against lowercase a, e, i, o and u, so "Apple" gives false.
     * An empty string throws from charAt.
     */
    public static boolean startsWithVowel(String word) {
        char firstChar = word.charAt(0);
        boolean startsWithVowel = (firstChar == 'a')
                || (firstChar == 'e')
                || (firstChar == 'i')
                || (firstChar == 'o')
                || (firstChar == 'u');
        return startsWithVowel;
    }

    public static String formatAmount(float amount, String format) {
        String prefix = "";
        // The minus sign goes in front of the whole format string, not next to the number. For
        // example, -5.5 with "${{amount}}" becomes "-$5.50".
        if (amount < 0) {
            prefix = "-";
            amount = Math.abs(amount);
        }

        String amountString;
        // Placeholders are tried in this order and only the first one found is replaced.
        // "{{amount}}" does not match the longer placeholders, because in them "amount" is
        // followed by "_" rather than "}}".
        if (format.contains("{{amount}}")) {
            amountString = formatNumber(amount, true, false);
            amountString = format.replace("{{amount}}", amountString);
        } else if (format.contains("{{amount_with_comma_separator}}")) {
            amountString = formatNumber(amount, true, true);
            amountString = format.replace("{{amount_with_comma_separator}}", amountString);
        } else if (format.contains("{{amount_no_decimals}}")) {
            amountString = formatNumber(amount, false, false);
            amountString = format.replace("{{amount_no_decimals}}", amountString);
        } else if (format.contains("{{amount_no_decimals_with_comma_separator}}")) {
            amountString = formatNumber(amount, false, true);
            amountString = format.replace("{{amount_no_decimals_with_comma_separator}}", amountString);
        } else {
            // A format with no known placeholder gives an empty result, apart from any minus
            // prefix.
            amountString = "";
        }

        return prefix + amountString;
    }

    private static String formatNumber(float amount, boolean hasDecimals, boolean useComma) {
        NumberFormat numberFormat;
        // The German locale writes a comma for decimals and a period for grouping, so 1234.5
        // becomes "1.234,50". The US locale gives "1,234.50".
        if (useComma) {
            numberFormat = NumberFormat.getInstance(Locale.GERMAN);
        } else {
            numberFormat = NumberFormat.getInstance(Locale.US);
        }

        if (hasDecimals) {
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
        } else {
            // With no fraction digits, the number is rounded to an integer by NumberFormat's
            // default half-even mode. For example, 1234.56 becomes "1,235" and 2.5 becomes "2".
            numberFormat.setMaximumFractionDigits(0);
        }

        return numberFormat.format(amount);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // Only the lookup's success matters. NameNotFoundException is the signal that the
            // package is absent.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;
    }

    public static int getThemeColor(String key) {
        // Black is the fallback when the config, its color map or the key is missing. A color
        // string present but not parseable makes Color.parseColor throw.
        int defaultColor = SnappApplication.getInstance().getResources().getColor(android.R.color.black);

        AppConfig appConfig = SnappApplication.getAppConfig();
        if (appConfig == null || appConfig.getColors() == null) {
            return defaultColor;
        }

        String colorString = appConfig.getColors().get(key);
        if (colorString != null) {
            defaultColor = Color.parseColor(colorString);
        }

        return defaultColor;
    }

    public static void setKeyboardVisible(Activity activity, boolean visible) {
        final View currentFocus = activity.getCurrentFocus();
        // Without a focused view there is nothing to show the keyboard for or to take a window
        // token from, so the call does nothing.
        if (currentFocus == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) currentFocus.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (visible) {
            imm.showSoftInput(currentFocus, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static boolean allNotEmpty(String... strings) {
        for (String str : strings) {
            // TextUtils.isEmpty is true for both null and "", and either one fails the check.
            // Called with no arguments, the method returns true.
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }

        return true;
    }

    public static boolean validateRequiredFields(EditText... fields) {
        boolean containsError = false;
        // The loop does not stop at the first empty field, so every empty field gets the
        // missing-field error at once.
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError(SnappApplication.getInstance().getString(R.string.error_missing_field));
                containsError = true;
            }
        }

        return !containsError;
    }

    public static boolean hasErrors(EditText... fields) {
        boolean containsError = false;
        // Stops at the first field that already carries an error; fields are not checked again
        // here.
        for (EditText field : fields) {
            if (field.getError() != null) {
                containsError = true;
                break;
            }
        }

        return containsError;
    }

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static AppConfig loadPreviewConfig(Context context, String appName, String domain) {
        String config = null;

        try {
            final InputStream inputStream = context.getAssets().open("preview_config.json");
            final byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            config = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }

        AppConfig appConfig = null;
        if (config != null) {
            // The domain and app name passed in replace any values from the JSON. If the asset
            // could not be read, the method returns null.
            appConfig = new Gson().fromJson(config, AppConfig.class);
            appConfig.setDomain(domain);
            appConfig.setAppName(appName);
        }

        return appConfig;
    }

    public static String readAssetFile(Context context, String fileName) {
        BufferedReader reader;
        StringBuilder buf = null;
        try {
            buf = new StringBuilder();
            InputStream json = context.getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;
            // readLine strips line endings, so the returned text has its lines joined with no
            // newlines between them.
            while ((str = reader.readLine()) != null)
                buf.append(str);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }

    public static void logToCrashlytics(String message) {
        // Crashlytics.log is called only when this check returns true.
        if (b.a.a.a.e.i()) {
            Crashlytics.log(message);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The window must draw the system bar backgrounds, and not be a translucent status
            // bar, for setStatusBarColor to take effect. This applies on Lollipop and later only.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        }
    }

    public static List<ResolveInfo> getSharingApps(Context context) {
        String[] sharingAppIds = context.getResources().getStringArray(R.array.sharing_apps);

        final PackageManager packageManager = context.getPackageManager();
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        List<ResolveInfo> shareApps = new ArrayList<>();
        List<String> includedPackages = new ArrayList<>();
        final List<ResolveInfo> resInfo = packageManager.queryIntentActivities(sendIntent, 0);
        // Keeps only handlers of plain-text ACTION_SEND whose package is listed in
        // R.array.sharing_apps. includedPackages keeps just the first activity found for each
        // package.
        for (ResolveInfo info : resInfo) {
            for (String id : sharingAppIds) {
                if (info.activityInfo.packageName.equals(id)) {
                    if (!includedPackages.contains(info.activityInfo.packageName)) {
                        shareApps.add(info);
                        includedPackages.add(info.activityInfo.packageName);
                    }
                }
            }
        }

        // Sorts the apps by their position in that same array, so the list follows the configured
        // order and not the order in which the activities were found.
        Collections.sort(shareApps, new SharingAppComparator(context));

        return shareApps;
    }

    public static void applyTypeface(TextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            textView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        } else {
            textView.setTypeface(SnappApplication.getMediumTypeface());
        }
    }

    public static ImageSize getImageDimensions(String url) {
        BitmapFactory.Options options = null;
        try {
            Request request = new Request.Builder().url(url).build();
            // execute is a blocking network call, so this must run off the main thread.
            Response response = SnappApplication.getHttpClient().newCall(request).execute();
            options = new BitmapFactory.Options();
            // Only the bounds are decoded, which sets outWidth and outHeight without creating the
            // bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(response.body().byteStream(), null, options);
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int width = 0;
        int height = 0;
        // If the request throws before the options exist, the result is 0 by 0.
        if (options != null) {
            width = options.outWidth;
            height = options.outHeight;
        }

        return new ImageSize(width, height);
    }

    public static void applyPrimaryColors(View... views) {
        final int primaryColor = AppUtils.getThemeColor("primary");
        final int hintColor = SnappApplication.getInstance().getResources().getColor(R.color.hint_color);
        for (View view : views) {
            // Only MaterialEditText and MaterialAutoCompleteTextView views are colored. Views of
            // other types are passed over.
            if (view instanceof MaterialEditText) {
                MaterialEditText materialEditText = ((MaterialEditText) view);
                materialEditText.setPrimaryColor(primaryColor);
                materialEditText.setMetHintTextColor(hintColor);
            } else if (view instanceof MaterialAutoCompleteTextView) {
                MaterialAutoCompleteTextView materialEditText = ((MaterialAutoCompleteTextView) view);
                materialEditText.setPrimaryColor(primaryColor);
                materialEditText.setMetHintTextColor(hintColor);
            }
        }
    }
}
