/*
 * Checks that sharing from the pager and from the grid hands out the very photo chosen, read back
 * through its content URI.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private static void assertSharesPhoto(Activity activity, int index) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening the stream URI through the content resolver reaches the app's provider, and its
        // bytes must equal the asset's.
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(PhotoGridTest.photoBytes(activity, index), in.readAllBytes());
        }
    }

    @Test
    public void pagerAndGridShareTheChosenPhoto() throws Exception {
        Gallery226659_Content pager = PhotoPagerTest.openPager(2).get();
        // The Share label comes from resources, so the test follows any translation of it.
        PhotoGridTest.chooseFromLongPressMenu(PhotoPagerTest.currentPage(pager).findViewById(R.id.photo), pager.getString(R.string.photo_context_menu_share));
        assertSharesPhoto(pager, 2);

        Activity grid = PhotoGridTest.launchApp();
        // Thumbnail 1 must share photo 1, just as the pager's page 2 shared photo 2.
        PhotoGridTest.chooseFromLongPressMenu(PhotoGridTest.thumbnail(grid, 1), grid.getString(R.string.photo_context_menu_share));
        assertSharesPhoto(grid, 1);
    }
}
