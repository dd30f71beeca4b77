/*
 * Shows a grid of photo thumbnails read from the app's assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or share it. For wallpaper,
 * onContextItemSelected checks the storage permission and calls setAsWallpaper, either at once or
 * from onRequestPermissionsResult. setAsWallpaper hands off to openSetAsChooser, which copies the
 * asset into the public pictures folder through buildImageUri, resolves a MediaStore URI with
 * findMediaUri, and launches an ACTION_ATTACH_DATA chooser. Writing the asset stream straight to
 * WallpaperManager is the fallback. The wallpaperInProgress flag is shared with WallpaperReceiver,
 * so a success toast appears only for wallpaper changes that this activity started.
 */
package com.mivorio.dev936209.app1071145;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery226659 extends MivorioActivity implements OnItemClickListener {
    /**
     * Static flags read both here and by ThumbnailHolder. They decide whether a long-press menu is
     * registered at all and which of its items are added. canSetWallpaper is computed once, when
     * the class loads.
     */
    private static boolean canSetWallpaper = !StoreUtils.isWallpaperUnsupported();
    private static boolean canShare = true;
    private static MivorioActivity.MivorioHelper appHelper = new MivorioHelper();
    PhotoAdapter photoAdapter;
    protected RecyclerView recyclerView;
    /**
     * Set to 2 before a permission request; the rationale dialog passes it as the request code,
     * and onRequestPermissionsResult acts only on code 2.
     */
    int pendingRequestCode;
    /**
     * Photo position kept across the asynchronous permission request, so the granted result can
     * set the same photo the user picked.
     */
    private int pendingPosition;
    /**
     * -1 means not loaded yet; onCreate then reads the stored value from IndexPreferences.
     */
    int selectedIndex = -1;
    private int lastIndex = -1;
    /**
     * Set true just before a stream is handed to WallpaperManager. It is cleared on IOException,
     * or by WallpaperReceiver after it shows the success toast.
     */
    private boolean wallpaperInProgress = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    private int thumbSize = 0;
    private int columnCount = 0;
    /**
     * Read only in onCreate, where it picks the layout manager and whether grid spacing is added.
     */
    private int layoutMode = 1; // 0=list 1=grid
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return appHelper.isParentReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery226659_activity_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // register the broadcast receiver
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // activity instance does.
        registerReceiver(wallpaperReceiver, filter);

        if (selectedIndex == -1) {
            selectedIndex = IndexPreferences.getSelectedIndex(this);
        }

        setToolbarTitle(R.string.Gallery226659_activity_title);
        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Start from a third of the shorter screen side, then round the column count up so
            // thumbnails fill the width exactly. For 1000x1800: min(333,600)=333, 1000/333=3, 3 <
            // 3.003 so 4 columns, and thumbSize becomes 1000/4=250. For 1080x1920: 360, 3 columns,
            // no remainder, and thumbSize stays 360.
            thumbSize = Math.min(display.getWidth()/3,display.getHeight()/3);
            columnCount = display.getWidth()/thumbSize;
            // The double division exposes a remainder that the integer division dropped, and the
            // column count is then bumped by one.
            if( columnCount < (double) display.getWidth()/thumbSize){
                columnCount++;
            }
            thumbSize = display.getWidth()/columnCount;
            recyclerView.setHasFixedSize(true);
            switch(layoutMode){
                case 0: //list
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1: //grid
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // The activity is passed in as the click listener, so a tap on a thumbnail ends up in
            // onItemClick.
            photoAdapter = new PhotoAdapter(this,thumbSize,this);
            if(layoutMode == 1) {
                // Spacing is only added in grid mode; list mode has none.
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(photoAdapter);
        }
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad is requested here, and again each time onDelayedAdLoad fires.
        AdLoader.loadAd(this, adLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adLayout);
    }

    // Handle context menu actions
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the adapter position set in onCreateContextMenu, and the group id
        // picks the action. -1 is RecyclerView's no-position value, so that case goes to super.
        int index = item.getItemId();
        if (index == -1) {
            return super.onContextItemSelected(item);
        }
        boolean handled = false;
        switch (item.getGroupId()) {
            case Gallery226659_Content.CONTEXT_MENU_GROUP_WALLPAPER:
                if (canSetWallpaper) {
                    // Both the request code and the position are stored before asking, so
                    // onRequestPermissionsResult can resume with the same photo.
                    pendingRequestCode = 2;
                    pendingPosition = index;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // If the system wants a rationale, a dialog explains first and its
                        // positive button makes the request. Otherwise the request is made
                        // directly. Both paths use code 2 and end up in
                        // onRequestPermissionsResult.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                // Only the positive button requests the permission; any other
                                // button leaves it unrequested and nothing more happens.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    ActivityCompat.requestPermissions(Gallery226659.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, pendingRequestCode);
                                }
                                }
                            };
                            new android.support.v7.app.c.a(this).b(message).a(listener).b(listener).a().show();
                        } else {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(index);
                    }
                }
                handled = true;
                break;
            // Info items are consumed without any action, so they never reach super.
            case Gallery226659_Content.CONTEXT_MENU_GROUP_INFO:
                handled = true;
                break;
            case Gallery226659_Content.CONTEXT_MENU_GROUP_SHARE:
                if (canShare) {
                    Intent result = null;
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    String filePath = getPhotoPath(index);
                    if (filePath != "") {
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev936209.app1071145.provider.FileAssetProvider/" + filePath));
                        result = Intent.createChooser(intent, getString(R.string.share_using));
                    }
                    if (result != null) {
                        startActivity(result);
                    }
                }
                handled = true;
                break;
        }

        // Groups not matched above are left to the superclass.
        return handled?true:super.onContextItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // An empty grantResults array, as when a request is cancelled, is treated the same
                // as a denial: nothing is set.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission granted
                    setAsWallpaper(pendingPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    // Load options menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    // Handle item selection
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps a position into the photo_files array, while the adapter draws thumbnails from
     * photo_index_files. Both arrays must list the photos in the same order. An empty entry gives
     * "", which every caller checks before using the path.
     */
    private String getPhotoPath(int index) {
        String photoPath = "";
        String[] photos = getResources().getStringArray(R.array.Gallery226659_photo_files);
        if (photos[index] != "") {
            photoPath = "Gallery226659/gallery_0/" + photos[index];
        }
        return photoPath;
    }


    private void setAsWallpaper(int index) {
        if (canSetWallpaper) {
            // before API 9 set the wallpaper directly unless the chooser is forced
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.prefersSetAsIntent()) {
                openSetAsChooser(index);
            } else {
                String photoPath = getPhotoPath(index);
                if (photoPath != "") {
                    try {
                        // The flag is raised before setStream so that the WALLPAPER_CHANGED
                        // broadcast finds it set. On IOException it is lowered again and a failure
                        // toast is shown.
                        wallpaperInProgress = true;
                        InputStream stream = getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioe) {
                        wallpaperInProgress = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }


    /**
     * Needs the storage permission already granted, because buildImageUri writes to external
     * storage. If findMediaUri returns null, nothing is launched and no message is shown from
     * here.
     */
    private void openSetAsChooser(int index){
        if (canSetWallpaper) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                Uri fileUri = buildImageUri(index,canSetWallpaper);
                Uri mediaUri = findMediaUri(this,new File(fileUri.getPath()));
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The read and write grants let whichever app handles the chooser open the
                    // MediaStore entry.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent result = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    // NEW_TASK is added to the chooser intent itself, not to the inner ATTACH_DATA
                    // intent.
                    result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(result);
                    } catch (ActivityNotFoundException anfe) {
                        // With no activity for ACTION_ATTACH_DATA, the fallback dialog is shown when
                        // WallpaperHelper asks for it; writing the asset directly is the last resort.
                        if (WallpaperHelper.shouldShowFallbackDialog()) {
                            WallpaperHelper.showFallbackDialog(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Same direct stream path as in setAsWallpaper: the flag
                                        // is raised first so the receiver can toast, and lowered
                                        // with a failure toast on IOException.
                                        wallpaperInProgress = true;
                                        InputStream stream = getResources().getAssets().open(photoPath);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperInProgress = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                                // ignored
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Looks up a MediaStore row whose DATA equals the file's absolute path. A hit with _ID 42
     * gives EXTERNAL_CONTENT_URI + "/42". The cursor is closed on every branch before returning.
     */
    private static Uri findMediaUri(Context context, File imageFile){
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI ,""+ id );

        } else if (imageFile.exists()) {
            if (cursor != null) {
                cursor.close();
            }
            ContentValues values=new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            return context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        } else {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }
    }


    private Uri buildImageUri(int index, boolean isWallpaper){
        String photoPath = getPhotoPath(index);
        Uri imageUri = null;
        File imageFile = null;
        if(photoPath != ""){
            Uri tempUri = Uri.parse(photoPath);
            if(tempUri != null){
                String assetName = tempUri.getLastPathSegment();
                // Each asset name must contain a dot, because lastIndexOf returns -1 otherwise and
                // substring(-1) throws.
                String assetExtension = assetName.substring(assetName.lastIndexOf("."));
                if(isWallpaper){
                    if(assetName != null && !"".equals(assetName)){
                        assetExtension = assetName.substring(assetName.lastIndexOf("."));
                        assetName = "wallpaper";
                    }else{
                        assetName = "wallpaper";
                        assetExtension = ".jpg";
                    }
                }else{
                    if(assetName == null || "".equals(assetName)){
                        assetName = "image";
                        assetExtension = ".jpg";
                    }
                }
                File imageDir;
                // Before FROYO the public pictures directory is assembled by hand under the
                // external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    imageDir = new File( Environment.getExternalStoragePublicDirectory( Environment.DIRECTORY_PICTURES ), File.separator + "Arewa Kaftans" );
                }else{
                    imageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Arewa Kaftans");
                }
                if( !imageDir.exists() ){
                    // The folder is created on first use; later copies reuse it.
                    imageDir.mkdirs();
                }
                String imagePath = "";
                if(imageDir != null){
                    imagePath = buildUniqueFilePath(imageDir.getAbsolutePath(),assetName,assetExtension);
                }
                if(imagePath != null){
                    imageUri = Uri.parse(imagePath);
                    if(imageUri != null){
                        imageFile = new File(imageUri.getPath());
                    }
                }
                if(imageFile != null){
                    try {
                        // openFd throws for assets stored compressed in the package, and the media
                        // scan broadcast is only sent after a copy that did not throw. A failed copy
                        // is removed, so findMediaUri finds no file, and the failure is shown.
                        copyAssetToFile(getResources().getAssets().openFd(photoPath), imageFile);
                        Intent mediaScanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return imageUri;
    }


    private static String buildUniqueFilePath(String path, String fileName, String fileExtension) {
        String imageName = fileName + fileExtension;
        File imageFile = new File(path, imageName);
        int fileCount = 0;
        while(imageFile.exists()){
            ++fileCount;
            imageName = fileName + fileCount + fileExtension;
            imageFile = new File(path, imageName);
        }
        return "file://" + path + File.separator + imageName;
    }

    /**
     * Streams the asset into the target file in 8192-byte chunks. An IOException is printed and
     * rethrown, so the caller in buildImageUri can delete the partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor from, File to) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buf = new byte[8192];
            int len;
            in = new BufferedInputStream(from.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(to));
            // read returns -1 at end of stream; each chunk writes only the len bytes actually
            // read.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch(IOException e) {
            e.printStackTrace();
            throw e;
        } finally{
            // The streams are closed in finally, whether the copy finished or threw, and a close
            // failure is rethrown as well.
            try{
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    // Handle item click
    @Override
    public final void onItemClick(int index) {
        // The detail activity is loaded by name; if the class cannot be found, the tap is silently
        // ignored.
        Class<?> cls = null;
        try {
            cls = Class.forName("com.mivorio.dev936209.app1071145.Gallery226659_Content");
            } catch (ClassNotFoundException e) {return;}
        Intent intent = new Intent(this, cls);
        // CLEAR_TOP removes any activities stacked above an existing detail activity instead of
        // opening a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The detail activity reads the photo position from the "index_position" extra.
        intent.putExtra("index_position", index);
        ActivityNavigator.launch(this, intent);
    }

    /**
     * Adapter that builds one square thumbnail per entry of photo_index_files. Each entry is
     * loaded from "Gallery226659/gallery_0/<name>" through CaptionLoader, and taps and long
     * presses are routed back to the listener.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter{
        private CaptionLoader imageLoader = null;
        private final LayoutInflater inflater;
        int photoListResId = R.array.Gallery226659_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private int thumbSize;
        private OnItemClickListener listener;

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            private OnItemClickListener listener;

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can be -1 while an item is being removed; that value is
                    // passed on unchanged.
                    listener.onItemClick(getAdapterPosition());
                }
            }

            public ThumbnailHolder(View view,int thumbSize,OnItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its two actions is
                // enabled.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if(thumbnail != null){
                    // Each thumbnail is sized to the square side the activity computed, so a row
                    // of them fills the screen width.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as the menu item id, which is how onContextItemSelected
                // knows which photo was chosen.
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(Gallery226659_Content.CONTEXT_MENU_GROUP_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(Gallery226659_Content.CONTEXT_MENU_GROUP_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public PhotoAdapter(Context context, int thumbSize, OnItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = CaptionLoader.getInstance(context);

            resources = context.getResources();
            photoFiles = resources.getStringArray(photoListResId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same grid entry layout is inflated in every layout mode.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v,thumbSize,listener);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null) {
                if(thumbHolder.thumbnail != null){
                    String photoPath = "Gallery226659/gallery_0/" + photoFiles[position];
                    ImageLoadCallback callback = new ImageLoadCallback(thumbHolder.thumbnail, photoPath);
                    // The tag holds the path being loaded. When loadDrawable returns a drawable
                    // right away, it is shown at once and the tag cleared. Otherwise the callback,
                    // built with the same view and path, receives the image later.
                    thumbHolder.thumbnail.setTag(photoPath);

                    BitmapDrawable thumbnailImage = imageLoader.loadDrawable(photoPath, callback);
                    if (thumbnailImage != null) {
                        thumbHolder.thumbnail.setImageDrawable(thumbnailImage);
                        thumbHolder.thumbnail.setTag(null);
                    }
                }
            }
        }
    }

    // receiver to notify when the wallpaper has changed
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context ctx, Intent i) {
            // Only wallpaper changes started in this activity produce a toast. Resetting the flag
            // keeps later changes made elsewhere from showing it.
            if (wallpaperInProgress) {
                Toast.makeText(ctx, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperInProgress = false;
            }
        }
    }
}
