/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is loaded or shown, and the ad
 * layout is collapsed so that the screen keeps its room.
 */
package com.mivorio.dev936209.app1071145;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
        // Callers that give no position get CONTENT.
        loadAd(activity, adLayout, AdSettings.Position.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout adLayout, AdSettings.Position position) {
        if (adLayout != null) {
            // GONE rather than INVISIBLE, so the layout takes no room in its parent; a null layout
            // is passed over without error.
            adLayout.setVisibility(View.GONE);
        }
    }
}
