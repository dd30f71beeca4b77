/*
 * Starts a screen from a given activity, so that every screen change passes through one place.
 */
package com.mivorio.dev936209.app1071145;

import android.app.Activity;
import android.content.Intent;

/** Moves between the app's screens. */
public class ActivityNavigator {
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
