/*
 * Helpers for opening an app store page: the manufacturer checks compare Build.MANUFACTURER
 * without regard to case, the Samsung store URI is built from a package name, and openStore tries
 * a store URI before a web address.
 */
package hn.india.zh.app100;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Picks the device's app store and opens it.
 */
public class StoreUtils {

    static boolean isAmazonDevice() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static String getSamsungAppsUri(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /**
     * Views uri; where no app opens it, views webUrl instead.
     */
    static void openStore(Context context, String uri, String webUrl) {
        // Only the first start is guarded, so if no app handles webUrl either, that
        // ActivityNotFoundException reaches the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
