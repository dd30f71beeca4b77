/*
 * Answers two fixed questions about how to set the wallpaper and shows the failure dialog.
 */
package com.mivorio.dev936209.app1071145;

import android.app.Activity;
import android.app.AlertDialog;

/** How the wallpaper is set where the usual way is closed. */
public class WallpaperHelper {
    /** Devices below API 9 set the wallpaper directly rather than through the chooser. */
    public static boolean prefersSetAsIntent() {
        return false;
    }

    /** When no app takes the chooser, the wallpaper is set directly from the asset, not a dialog. */
    public static boolean shouldShowFallbackDialog() {
        return false;
    }

    public static void showFallbackDialog(Activity activity) {
        // Builds the dialog and shows it at once; OK has no listener, so it only closes the
        // dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.failed_to_set_wallpaper)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
