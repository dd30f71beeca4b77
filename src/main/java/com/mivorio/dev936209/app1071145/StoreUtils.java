/*
 * Decides which store this build links to, from the static store value, and turns a details
 * sublink into that store's link. Package names come from appPackageName, which reads only
 * sublinks that begin with details?id=.
 */
package com.mivorio.dev936209.app1071145;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Links into the store that this build is for. */
public class StoreUtils {
    static final String GOOGLE_PLAY = "google";
    static final String AMAZON = "amazon";
    static final String ALTERNATE = "alternate";
    /** The store this build is for. */
    static String store = GOOGLE_PLAY;

    public static boolean isAmazonStore() {
        return AMAZON.equals(store);
    }

    public static boolean isAlternateStore() {
        return ALTERNATE.equals(store);
    }

    /** The Amazon build offers no wallpaper setting. */
    public static boolean isWallpaperUnsupported() {
        return isAmazonStore();
    }

    /** What follows amzn://apps/ for the app that the sublink names; empty when it names none. */
    public static String getAmazonPackageName(String sublink) {
        String packageName = appPackageName(sublink);
        // details?id=com.x&hl=en gives android?p=com.x, while developer?id=Someone gives the empty
        // string.
        return packageName == null ? "" : "android?p=" + packageName;
    }

    /** The alternate store takes the generic market link of the app; null when no app is named. */
    public static String getAlternateStoreLink(Context context, String sublink) {
        String packageName = appPackageName(sublink);
        return packageName == null ? null : "market://details?id=" + packageName;
    }

    private static String appPackageName(String sublink) {
        if (!sublink.startsWith("details?id=")) {
            return null;
        }
        // Stops at the first &, so extra query parameters drop; details?id= with nothing after it
        // gives an empty name, and so null.
        String packageName = sublink.substring("details?id=".length()).split("&")[0];
        return packageName.isEmpty() ? null : packageName;
    }

    /** Views storeUri, or webUrl when no app takes the store's link. */
    public static void openStoreLink(Context context, String storeUri, String webUrl) {
        try {
            // If neither link has a handler, the ActivityNotFoundException from the second
            // startActivity goes to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
