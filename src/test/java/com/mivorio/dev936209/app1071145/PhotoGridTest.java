/*
 * Tests the launcher screen's photo grid and offers helpers that the other tests share: launching
 * the app, waiting for background decodes, picking a thumbnail, choosing from a long-press menu
 * and reading a photo's raw bytes. The grid test checks that every indexed photo gets a thumbnail
 * decoded as ARGB_8888, and that tapping one opens the pager at its index.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridTest {
    /** Starts the activity that the manifest names as launcher, as the device's launcher would. */
    static Activity launchApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Found through the package manager, so the test follows whatever activity the manifest
        // marks as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> launcher = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Runs the main thread until the image loader has given every view its photo. */
    static void awaitPhotos(ImageView... views) throws InterruptedException {
        // At most 500 tries of 10 ms each, about five seconds; on time-out it returns quietly, and
        // the assertions after it fail.
        for (int tries = 0; tries < 500; tries++) {
            // Decodes run on a real worker thread, so the test must both wait and run the main
            // looper, which delivers the posted callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            boolean done = true;
            for (ImageView view : views) {
                done &= view.getDrawable() != null;
            }
            if (done) {
                return;
            }
            Thread.sleep(10);
        }
    }

    static View thumbnail(Activity grid, int index) {
        // The child index equals the item position only while every item is laid out, which the
        // grid test checks first.
        return ((RecyclerView) grid.findViewById(R.id.recycler)).getChildAt(index);
    }

    /** Long-presses the view and chooses the context menu's item with that title. */
    static void chooseFromLongPressMenu(View view, String title) {
        view.performLongClick();
        // The long-press menu is read as the newest alert dialog.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (title.equals(items.getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no context item " + title);
    }

    /** The bytes of the gallery's photo at that index. */
    static byte[] photoBytes(Activity activity, int index) throws IOException {
        String[] photos = activity.getResources().getStringArray(R.array.Gallery226659_photo_files);
        // Reads from Gallery226659/gallery_0/, the folder whose files a shared photo must match
        // byte for byte.
        try (InputStream in = activity.getAssets().open("Gallery226659/gallery_0/" + photos[index])) {
            return in.readAllBytes();
        }
    }

    @Test
    public void gridShowsEveryPhotoAndOpensTheTappedOne() throws Exception {
        Activity grid = launchApp();
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        String[] photos = grid.getResources().getStringArray(R.array.Gallery226659_photo_index_files);
        // Every photo must have a laid-out child, which also makes thumbnail's child index a
        // position.
        assertEquals(photos.length, recycler.getChildCount());
        ImageView[] thumbnails = new ImageView[photos.length];
        for (int i = 0; i < photos.length; i++) {
            thumbnails[i] = recycler.getChildAt(i).findViewById(R.id.thumbnail);
        }
        awaitPhotos(thumbnails);
        for (ImageView thumbnail : thumbnails) {
            assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getConfig());
        }

        thumbnail(grid, 1).performClick();
        Intent opened = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery226659_Content.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes a missing extra fail rather than match.
        assertEquals(1, opened.getIntExtra("index_position", -1));
    }
}
