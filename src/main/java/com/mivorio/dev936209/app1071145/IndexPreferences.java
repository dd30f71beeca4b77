/*
 * Reads the saved photo selection from the default shared preferences, under the key
 * selectedIndex.
 */
package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.preference.PreferenceManager;

/** The photo index's stored state. */
public class IndexPreferences {
    /** The stored selection, -1 when none. */
    public static int getSelectedIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("selectedIndex", -1);
    }
}
