/*
 * Orders sharing apps by the position of their package name in the R.array.sharing_apps resource,
 * which the constructor loads once. getSharingApps in AppUtils uses it to sort its result.
 */
package net.melrelia.android.util;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

import net.melrelia.livemaxlife.com.R;

class SharingAppComparator implements Comparator<ResolveInfo> {
    List<String> sharingApps;

    @Override
    public int compare(ResolveInfo o1, ResolveInfo o2) {
        return compareByIndex(o1, o2);
    }

    public SharingAppComparator(Context context) {
        sharingApps = Lists.newArrayList(context.getResources().getStringArray(R.array.sharing_apps));
    }

    public int compareByIndex(ResolveInfo o1, ResolveInfo o2) {
        // Integer.compareTo is used instead of subtraction, because subtracting with the
        // Integer.MAX_VALUE used for unlisted apps could overflow and flip the sign.
        return Integer.valueOf(indexOf(o1)).compareTo(indexOf(o2));
    }

    // an app not in the list comes after all listed ones
    private int indexOf(ResolveInfo info) {
        int index = sharingApps.indexOf(info.activityInfo.packageName);
        return index < 0 ? Integer.MAX_VALUE : index;
    }
}
