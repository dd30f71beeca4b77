/*
 * Checks the parent entries in the options menu on the grid and pager screens, driving them the
 * way a user's menu choice would.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    /** Chooses the options item with that title, as a tap in the action bar's menu does. */
    static void chooseOption(Activity activity, String title) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equals(item.getTitle().toString())) {
                // performIdentifierAction goes through the activity's onOptionsItemSelected, as a
                // real menu tap does; a missing title fails the test rather than passing silently.
                menu.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        throw new AssertionError("no options item " + title);
    }

    @Test
    public void parentEntriesOpenTheStoreLinkAndTheGallery() throws Exception {
        Activity grid = PhotoGridTest.launchApp();
        chooseOption(grid, "Rate this app");
        Intent store = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The Google build must view the market link for the app's own package.
        assertEquals("market://details?id=" + grid.getPackageName(), store.getDataString());

        Gallery226659_Content pager = PhotoPagerTest.openPager(0).get();
        Menu menu = shadowOf(pager).getOptionsMenu();
        // The pager keeps its own captions and share items next to the parent's entries.
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.share));
        chooseOption(pager, "Gallery");
        assertEquals(Gallery226659.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
    }
}
