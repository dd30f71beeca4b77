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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen pager over this gallery's asset photos, with a captions toggle, sharing and
 * set-as-wallpaper. One page per entry of Gallery226659_photo_files.
 */
public class Gallery226659_Content extends MivorioActivity implements ViewPager.e
{
	public PhotoViewPager pager;
	int selectedIndex = -1;
	public PhotoPagerAdapter pagerAdapter;
	private boolean restorePosition = true;
	/**
	 * Evaluated once, when the activity is constructed. It gates the wallpaper menu items and both
	 * wallpaper methods.
	 */
	private boolean canSetWallpaper = !StoreUtils.isWallpaperUnsupported();
	private boolean canShare = true;
	private boolean captionsAvailable = true;
	private static MivorioActivity.MivorioHelper parentChecker = new MivorioActivity.MivorioHelper();
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	private boolean wallpaperSetPending = false;
	/**
	 * Field initializers run in declaration order. captionsAvailable is declared above, so it is
	 * already true here.
	 */
	private boolean captionsVisible = captionsAvailable;
	private CaptionLoader captionLoader = null;
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}
	@Override
	protected int getDetailOverridesResId() {
		int detailOverrides = super.getDetailOverridesResId();
		// Unpinned detail styles are swapped for their pinned variants. Any other style is
		// returned unchanged.
		if(detailOverrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverrides = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverrides == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverrides = R.style.DetailOverrides_PinnedNoImage;
		}
		
		return detailOverrides;
	}
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery226659_activity_title);
	}
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery226659_activity_title);
		
		// Restore state
		if(savedInstanceState != null) {
			// The "CaptionState" key must match onSaveInstanceState and onRestoreInstanceState. A
			// missing key defaults to visible.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsAvailable;
		}
		
		captionLoader = CaptionLoader.getInstance(this);
		
		// Register the receiver to notify when the wallpaper is changed by the system
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Must stay paired with unregisterReceiver in onDestroy. Unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, filter);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// 16dp in pixels, truncated by the cast. For example, a density of 2.0 gives 32 px.
		int photoMargin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		pager.setPageMargin(photoMargin);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		if(restorePosition) {
			Bundle extras = getIntent().getExtras();
			int startIndex;
			if(extras != null) {
				// A missing extra maps to -1, which skips the jump below.
				startIndex = extras.getInt("index_position", -1);
			} else {
				startIndex = -1;
			}
			// show whatever index has been specified
			if(startIndex != -1) {
				pager.a(startIndex, false);
			}
		}
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Position.CONTENT);
	}

	@Override
	public void a(int state) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout), AdSettings.Position.CONTENT);
	}
	
	// Returns an ACTION_SEND intent for sharing the specified photo
	private Intent createShareIntent(int pageNum) {
		if(canShare) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			// create a private temp file for the specific photo
			// to pass to the sharing intent
			String path = getPhotoPath(pageNum);
			if(path != "") {
				// The extension keeps its dot, so "a/b.png" gives ".png". The copy is named by the
				// current millisecond count plus that extension.
				String file_ext = path.substring(path.lastIndexOf("."));
				String filename = System.currentTimeMillis() + file_ext;
				// The copy lives in the app's private files directory. Other apps reach it only
				// through the content Uri built below, with read permission granted on the intent.
				File photoFile = new File(getFilesDir(), filename );
				InputStream in = null;
				OutputStream out = null;
				try {
					in = getAssets().open(path);
					byte[] buf = new byte[1024];
					int len;
					out = new FileOutputStream(photoFile);
					// Copies in 1 KB chunks until read returns no more bytes.
					while ((len = in.read(buf, 0, buf.length)) > 0) {
						out.write(buf, 0, len);
					}
					out.close();
					in.close();
					String fileProviderAuthority = getPackageName() + ".provider";
					Uri photoUri = FileProviderWrapper.getUriForFile(getApplicationContext(), fileProviderAuthority, photoFile);
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
					return sharingIntent;
				} catch (Exception e) {
					// intent will be returned as null below for error condition, once the
					// streams are closed, the partial copy removed and the failure shown
					try {
						if (in != null) {
							in.close();
						}
						if (out != null) {
							out.close();
						}
					} catch (IOException closeError) {
					}
					photoFile.delete();
					Toast.makeText(this, R.string.failed_to_share, Toast.LENGTH_LONG).show();
				}
			}
		}
		// if sharing isn't available, or the path is blank, then intent is null
		return null;
	}
	// Returns a chooser for sharing a specific pageNum at the specified index
	private Intent createShareChooser(int pageNum) {
		if(canShare) {
			Intent sharingIntent = createShareIntent(pageNum);
			// return null if there's an error creating the intent
			if (sharingIntent != null) {
				// A null share intent is passed on as null so callers skip startActivity.
				return Intent.createChooser(sharingIntent, getString(R.string.share_using));
			}
		}
		return null;
	}
	private String getPhotoPath(int pageNum) {
		String path = "";
		String[] photoPaths = getResources().getStringArray(R.array.Gallery226659_photo_files);
		// A page outside the array yields "", which every caller checks before using the path.
		// Page 2 with entry "p.jpg" gives "Gallery226659/gallery_0/p.jpg".
		if(pageNum >= 0 && pageNum < photoPaths.length && photoPaths[pageNum] != "") {
			path = "Gallery226659/gallery_0/" + photoPaths[pageNum];
		}
		return path;
	}
	
	// Changes the caption above a specific item index
	private void updateFragmentCaptions(int selectedIndex, boolean isVisible, boolean animate) {
		if (selectedIndex >= 0 && selectedIndex < pagerAdapter.getCount()) {
			// Returns the fragment the adapter already holds for this position, or creates one.
			// The overridden instantiateItem also records it in photoFragments.
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, selectedIndex);
			if(fragment != null) {
				fragment.setCaptionsVisible(isVisible, animate);
			}
		}
	}

	
	@Override
	public final void a(int pageIndex, float pageOffset)
	{
		// Make sure captions are set on both pages during the scroll.
		// This does not account for scrolling direction, so caption state
		// is changed on both neighbouring pages
		updateFragmentCaptions(pageIndex, captionsVisible, false);
		// The next page is updated too because it may be partly visible while scrolling. On the
		// last page, pageIndex + 1 equals getCount(), and the range check above ignores it.
		updateFragmentCaptions(pageIndex + 1, captionsVisible, false); 
	}

	@Override
	public final void b(int selectedIndex)
	{
		pager.d = null;
		updateFragmentCaptions(selectedIndex, captionsVisible, false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		if(menu != null) {
			// Don't show the captions option if no captions are available
			// for this gallery
			if(!captionsAvailable) {
				menu.removeItem(R.id.captions);
			}
			// Don't show the set as wallpaper option if it isn't available
			// for the current platform
			if(!canSetWallpaper) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
		// Share using system sharing features
		if(canShare) {
			// The share item is added in code, not in the menu resource, and only when sharing is
			// enabled.
			MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
			if(shareMenuItem != null) {
				shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}
	 	return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.set_as_wallpaper:
			setWallpaperWithPermission();
			return true;
		case R.id.captions:
			// Pages created later read this flag in getItem. The flag survives rotation through
			// onSaveInstanceState.
			captionsVisible = !captionsVisible;
			int selectedPage = pager.getCurrentItem();
			updateFragmentCaptions(selectedPage, captionsVisible, true);    				
			// update the other fragments the adapter still holds
			for(int pageIndex = 0; pageIndex != pagerAdapter.getCount(); pageIndex++) {
				Fragment cachedFragment = null;
				WeakReference<Fragment> fragmentWeakReference = pagerAdapter.photoFragments.get(pageIndex);
				if(fragmentWeakReference != null) {
					cachedFragment = fragmentWeakReference.get();
				}
				PhotoViewerFragment otherFragment = (PhotoViewerFragment) cachedFragment;
				// make sure we don't refresh the current page more than once
				if(pageIndex != selectedPage && otherFragment != null) {
					otherFragment.setCaptionsVisible(captionsVisible, false);
				}
			}
			return true;
		case R.id.share:
			// Create a share intent for the specified item.
			Intent shareChooser = createShareChooser(pager.getCurrentItem());
			if (shareChooser != null) {
				startActivity(shareChooser);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	private int permissionRequestCode;
	private void setWallpaperWithPermission() {
		// Must equal the case in onRequestPermissionsResult. The direct request below uses the
		// literal 2 for the same reason.
		permissionRequestCode = 2;
		// Check for the storage permission if the user has chosen to
		// set as wallpaper. No reason to ask if it's not relevant.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)  {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// The same listener receives every button. It requests the permission only for the
				// positive one.
				showPermissionRationale(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_POSITIVE) {
							ActivityCompat.requestPermissions(Gallery226659_Content.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									permissionRequestCode);
						}
					}
				});
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}
		} else {
			// Permission granted
			setWallpaper(pager.getCurrentItem());
		}
	}
	/**
	 * Shows the rationale text in a dialog. The caller's listener decides what to do from the
	 * button pressed.
	 */
	private void showPermissionRationale(String rationale, DialogInterface.OnClickListener listener) {
		android.support.v7.app.c.a builder = new android.support.v7.app.c.a(this);
		builder.b(rationale);
		builder.a(listener);
		builder.b(listener);
		builder.a().show();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			// A cancelled request delivers empty arrays, so the length is checked before index 0
			// is read. The wallpaper comes from the page current when the result arrives.
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					setWallpaper(pager.getCurrentItem());
				}
				return;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}
	// context menu options for long clicks
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if(canSetWallpaper) {
			menu.add(CONTEXT_MENU_GROUP_WALLPAPER, CONTEXT_MENU_ITEM_ID_INVALID, 0, R.string.photo_context_menu_wallpaper);
		}
		if(canShare) {
			menu.add(CONTEXT_MENU_GROUP_SHARE, CONTEXT_MENU_ITEM_ID_INVALID, 0, R.string.photo_context_menu_share);
		}
	}
	/**
	 * Context items are told apart by group id alone. Every item uses id 0.
	 */
	private static final int CONTEXT_MENU_ITEM_ID_INVALID = 0;
	static final int CONTEXT_MENU_GROUP_WALLPAPER = 1;
	static final int CONTEXT_MENU_GROUP_INFO = 2;
	static final int CONTEXT_MENU_GROUP_SHARE = 3;
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// handle context menu click events
		int pageNum = pager.getCurrentItem();
		if(pageNum != -1) {
			switch (item.getGroupId()) {
				case CONTEXT_MENU_GROUP_WALLPAPER:
					if(canSetWallpaper) {
						setWallpaperWithPermission();
					}
					return true;
				case CONTEXT_MENU_GROUP_INFO:
					return true;
				case CONTEXT_MENU_GROUP_SHARE:
					if(canShare) {
						// Create a share intent for the specified item.
						Intent sharingIntent = createShareChooser(pageNum);
						if (sharingIntent != null) {
							startActivity(sharingIntent);
						}
					}
					return true;
				default:
					return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
	}
	// Sets the photo as the wallpaper, directly on API levels below 9,
	// otherwise through a "set as" chooser
	private void setWallpaper(int pageNum) {
		if(canSetWallpaper) {
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersSetAsIntent()) {
				String path = getPhotoPath(pageNum);
				if(path != "") {
					try
					{
						// Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
						// follows shows the success toast. It is cleared again if opening or
						// setting fails.
						wallpaperSetPending = true;
						InputStream is = getResources().getAssets().open(path);
						try {
							WallpaperManager.getInstance(this).setStream(is);
						} finally {
							is.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e)
					{
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}	
				}
			} else {
				setWallpaperFromIntent(pageNum);
			}
		}
	}
	
	// Sets the wallpaper by creating a file in the system gallery on the
	// device and sending an intent to the system with the new file as a parameter.
	private void setWallpaperFromIntent(int pageNum) {

		if (canSetWallpaper) {
			String path = getPhotoPath(pageNum);
			if (path != "") {
				// Copies the asset into the public Pictures folder so the media store can index
				// it.
				Uri exportedPhotoUri = exportPhotoToGallery(pageNum, canSetWallpaper);

				// The set-as target receives a media store content Uri. findMediaStoreUri inserts
				// a row if the file isn't indexed yet.
				Uri mediaStoreUri = findMediaStoreUri(this, new File(exportedPhotoUri.getPath()));
				if (mediaStoreUri != null) {
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(mediaStoreUri, "image/*");
					// Also add the mime type as an extra for some devices
					setAsIntent.putExtra("mimeType", "image/*");
					// Grant read and write permissions on the uri
					setAsIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					try {
						// If no activity handles the chooser, the fallback dialog is shown, or the
						// wallpaper is set directly from the asset.
						startActivity(chooserIntent);
					} catch (ActivityNotFoundException e) {
						// Couldn't find an activity to handle the wallpaper request
						if (WallpaperHelper.shouldShowFallbackDialog()) {
							WallpaperHelper.showFallbackDialog(this);
						} else {
							try {
								if (path != "") {
									try {
										wallpaperSetPending = true;
										InputStream is = getResources().getAssets().open(path);
										try {
											WallpaperManager.getInstance(this).setStream(is);
										} finally {
											is.close();
										}
										getActivityTitleForAnalytics();
									} catch (IOException ioe) {
										wallpaperSetPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException npe) {
								// do nothing, photo not found
							}
						}
					}
				}
			}
		}
	}
	// Returns the media store uri of the given file, inserting the file into
	// the media store if it isn't there yet; null if the file doesn't exist
	private static Uri findMediaStoreUri(Context context, File file) {

		String filePath = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=? ",
				new String[]{filePath}, null);

		if (cursor != null && cursor.moveToFirst()) {
			int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
			cursor.close();
			return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
		} else {
			if (cursor != null) {
				cursor.close();
			}
			// When there is no row but the file exists, a row holding only the path is inserted
			// and its Uri returned.
			if (file.exists()) {
				ContentValues values = new ContentValues();
				values.put(MediaStore.Images.Media.DATA, filePath);

				return context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} else {
				return null;
			}
		}
	}
	// exports a photo to the gallery, returning the uri of the photo in the gallery
	private Uri exportPhotoToGallery(int pageNum, boolean asWallpaper) {
		String path = getPhotoPath(pageNum);
		Uri galleryPhotoUri = null;
		if(path != "") {
			Uri photoUri = Uri.parse(path);
			File galleryPhotoFile = null;
			if(photoUri != null) {
				String photoUriLastPathSegment = photoUri.getLastPathSegment();
				// The extension keeps its dot: "sunset.png" gives ".png".
				String photoFileExtension = photoUriLastPathSegment.substring(photoUriLastPathSegment.lastIndexOf("."));
				String photoFileName = photoUriLastPathSegment;
				// For a wallpaper the file becomes "wallpaper" plus the original extension, or
				// ".jpg" when the segment is empty.
				if(asWallpaper) {
					// Create the wallpaper file in the gallery.
					if(photoUriLastPathSegment != null && !"".equals(photoUriLastPathSegment)) {
						photoFileExtension = photoUriLastPathSegment.substring(photoUriLastPathSegment.lastIndexOf("."));
						photoFileName = "wallpaper";
					} else {
						photoFileExtension = ".jpg";
						photoFileName = "wallpaper";
					}
				} else {
					// Create the image file in the gallery
					if(photoUriLastPathSegment == null || "".equals(photoUriLastPathSegment)) {
						photoFileName = "image";
						photoFileExtension = ".jpg";
					}
				}

				File storagePath;
				// Both branches end in a "Sample Gallery" folder under Pictures. It is created on
				// the first export.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					storagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sample Gallery");
				} else {
					storagePath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sample Gallery");
				}
				if(!storagePath.exists()) {
					storagePath.mkdirs();
				}

				String galleryPhotoFileUriStr = storagePath.getAbsolutePath();
				if(galleryPhotoFileUriStr != null) {
					galleryPhotoFileUriStr = uniqueFileUri(galleryPhotoFileUriStr, photoFileName, photoFileExtension);
				}
				if(galleryPhotoFileUriStr != null) {
					galleryPhotoUri = Uri.parse(galleryPhotoFileUriStr);
					if(galleryPhotoUri != null) {
						galleryPhotoFile = new File(galleryPhotoUri.getPath());
					}
				}

				if(galleryPhotoFile != null) {
					try {

						// openFd needs the asset stored uncompressed in the APK. On an IOException
						// the partial copy is removed and the failure shown; the Uri is still
						// returned, and findMediaStoreUri finds no file behind it.
						AssetFileDescriptor inFile = getResources().getAssets().openFd(path);
						copyStream(inFile, galleryPhotoFile);
						// Asks the media scanner to index the new file so gallery apps can see it.
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, galleryPhotoUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
						galleryPhotoFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return galleryPhotoUri;
	}
	
	private static String uniqueFileUri(String directory, String name, String extension) {
		String fileName = name + extension;
		File file = new File(directory, fileName);
		int i = 0;
		while(file.exists()) {
			fileName = name + (++i) + extension;
			file = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Buffered copy in 8 KB chunks. Both streams are closed in finally, and IOExceptions are
	 * logged and rethrown.
	 */
	private static void copyStream(AssetFileDescriptor inFile, File outFile) throws IOException {

		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(inFile.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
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

	/**
	 * Toasts only when this activity started the change. The flag is cleared after the first
	 * toast, so later wallpaper changes show nothing.
	 */
	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Only fire this toast if the activity knows that it was the one
			// that initiated the action
			if(wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore state
		if(savedInstanceState != null) {
			// Runs after onCreate. It restores the same "CaptionState" value, defaulting to
			// visible.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected boolean getHandleCustomWindowColor() { return false; }
	
	@Override
	protected boolean isDetailActivity() { return true; }
	
	@Override
	protected boolean isToolbarEnabled() { return true; }
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * The photo_files array sets the page count. The titles and captions arrays are read at the
	 * same position, so they must be at least as long.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		/**
		 * Weak references keyed by position let the caption toggle reach live fragments without
		 * keeping them in memory.
		 */
		Map<Integer, WeakReference<Fragment> > photoFragments = new HashMap<Integer, WeakReference<Fragment> >();
		
		public PhotoPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}
		
		@Override
		public final int getCount()
		{
			return getResources().getStringArray(R.array.Gallery226659_photo_files).length;
		}

		@Override
		public final Fragment getItem(int position)
		{
			Resources res = getResources();
			if(res != null) {
				String[] photoFiles = res.getStringArray(R.array.Gallery226659_photo_files);
				String[] photoTitles = res.getStringArray(R.array.Gallery226659_photo_titles);
				String[] photoCaptions = res.getStringArray(R.array.Gallery226659_photo_captions);
				if(photoFiles != null && photoTitles != null && photoCaptions != null) {
					
					// A new fragment takes the caption visibility current at the moment it is
					// created.
					return PhotoViewerFragment.newInstance("Gallery226659/gallery_0/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsVisible, captionLoader);
				}
			}
			// No page is produced when the resources or arrays are unavailable.
			return null;
		}

		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);

			// Release the reference to the destroyed fragment
			WeakReference<Fragment> fragmentWeakReference = photoFragments.get(position);
			if(fragmentWeakReference != null) {
				// Clears the referent but leaves the map entry. The caption loop treats a cleared
				// and a missing reference alike.
				fragmentWeakReference.clear();
			}
		}
		@Override
		public final Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			if(obj != null) {
				PhotoViewerFragment fragment = (PhotoViewerFragment) obj;
				WeakReference<Fragment> fragmentWeakReference = photoFragments.get(position);
				if(fragmentWeakReference != null) {
					// A newer fragment for the same position replaces the old reference.
					fragmentWeakReference.clear();
				}
				fragmentWeakReference = new WeakReference<Fragment>(fragment);
				photoFragments.put(position, fragmentWeakReference);
			}
			return obj;
		}
		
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
}
