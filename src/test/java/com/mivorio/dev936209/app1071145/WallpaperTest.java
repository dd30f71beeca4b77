/*
 * Robolectric tests that the wallpaper action, from the photo pager's menu or the grid's
 * long-press menu, ends in one of two ways. Either a chooser opens, wrapping an attach-data intent
 * for an exported MediaStore image, or, when no activity resolves the intent, the app sets the
 * wallpaper bitmap itself. Permission state is set before each click: granted up front, or refused
 * with a rationale whose OK leads to request code 2 and a granted result.
 */
package com.mivorio.dev936209.app1071145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Takes the next started intent off the activity's shadow, so each call consumes one; that
     * intent must be the chooser wrapping an attach-data intent.
     */
    private static void assertAttachChooserStarted(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The trailing row id is cut before comparing, so a URI ending in /42 becomes the
        // MediaStore base whatever id the insert got.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(), attach.getData().toString().replaceAll("/\\d+$", ""));
    }

    @Test
    public void pagerOffersTheExportedPhotoToTheChooser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Gallery226659_Content pager = PhotoPagerTest.openPager(1).get();
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertAttachChooserStarted(pager);
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(pager.getContentResolver()).getInsertStatements();
        // The latest insert is taken as the export; its DATA column holds a file path whose bytes
        // must equal photo 1's source bytes.
        String exported = inserts.get(inserts.size() - 1).getContentValues().getAsString(MediaStore.Images.Media.DATA);
        assertArrayEquals(PhotoGridTest.photoBytes(pager, 1), Files.readAllBytes(Paths.get(exported)));
    }

    @Test
    public void rationaleAsksForThePermissionAndTheGrantSetsTheWallpaper() {
        Gallery226659_Content pager = PhotoPagerTest.openPager(0).get();
        // Permission is not granted here, and the shadow is told to ask for a rationale, so the
        // click shows the dialog instead of requesting at once.
        shadowOf(pager.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pager.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage().toString());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button click posted to the main looper before the request is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(pager).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);

        // The grant is also set on the application, so a permission check made while handling the
        // result passes too, not only the result array.
        shadowOf(pager.getApplication()).grantPermissions(STORAGE);
        pager.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertAttachChooserStarted(pager);
    }

    @Test
    public void gridSetsTheWallpaperItselfWhenNoAppTakesTheChooser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        Activity grid = PhotoGridTest.launchApp();
        // From here startActivity throws for an intent no activity resolves, which is what sends
        // the grid down its own wallpaper-setting path.
        shadowOf(app).checkActivities(true);
        PhotoGridTest.chooseFromLongPressMenu(PhotoGridTest.thumbnail(grid, 1), grid.getString(R.string.photo_context_menu_wallpaper));

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap photo = BitmapFactory.decodeStream(new ByteArrayInputStream(PhotoGridTest.photoBytes(grid, 1)));
        assertEquals(photo.getWidth(), wallpaper.getWidth());
        assertEquals(photo.getHeight(), wallpaper.getHeight());

        grid.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // The success toast is expected once the changed broadcast is delivered and the main
        // looper idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(grid.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }
}
