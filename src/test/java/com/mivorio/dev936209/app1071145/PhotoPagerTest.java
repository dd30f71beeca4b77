/*
 * Tests that hidden captions stay hidden when the pager activity is recreated and when another
 * page is shown, and gives other tests a way to open the pager at a chosen index.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerTest {
    static ActivityController<Gallery226659_Content> openPager(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery226659_Content.class);
        // Opened with index_position, the same extra that the grid sets.
        return Robolectric.buildActivity(Gallery226659_Content.class, intent.putExtra("index_position", index)).setup();
    }

    static View currentPage(Gallery226659_Content activity) {
        // Reaches the current item's fragment through pagerAdapter.photoFragments and returns the
        // view it built.
        return activity.pagerAdapter.photoFragments.get(activity.pager.getCurrentItem()).get().getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void captionsStayHiddenAcrossRecreationAndPaging() {
        ActivityController<Gallery226659_Content> controller = openPager(2);
        Gallery226659_Content activity = controller.get();
        String[] titles = activity.getResources().getStringArray(R.array.Gallery226659_photo_titles);
        String[] captions = activity.getResources().getStringArray(R.array.Gallery226659_photo_captions);
        assertEquals(2, activity.pager.getCurrentItem());
        View page = currentPage(activity);
        assertEquals(titles[2], text(page, R.id.photo_title));
        assertEquals(captions[2], text(page, R.id.photo_caption));
        assertEquals(View.VISIBLE, page.findViewById(R.id.photo_captions).getVisibility());

        // The captions menu item hides the captions of the page on screen.
        shadowOf(activity).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page.findViewById(R.id.photo_captions).getVisibility());

        // recreate saves and rebuilds the activity, so the fragments come back from their
        // arguments, where the hidden flag was stored.
        activity = controller.recreate().get();
        assertEquals(2, activity.pager.getCurrentItem());
        // The current page and its one neighbour, each once.
        assertEquals(2, activity.pager.getChildCount());
        assertEquals(View.GONE, currentPage(activity).findViewById(R.id.photo_captions).getVisibility());

        // After a(0, true), page 0 must show its own title and still hide its captions, so the
        // flag reaches pages built later too.
        activity.pager.a(0, true);
        page = currentPage(activity);
        assertEquals(titles[0], text(page, R.id.photo_title));
        assertEquals(View.GONE, page.findViewById(R.id.photo_captions).getVisibility());
    }
}
