package hn.india.zh.app100;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Picks the device's app store and opens it.
 */
public class aj {

    static boolean a() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static boolean b() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }

    static String a(String packageName) {
        return "samsungapps://ProductDetail/" + packageName;
    }

    /**
     * Views uri; where no app opens it, views webUrl instead.
     */
    static void a(Context context, String uri, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
