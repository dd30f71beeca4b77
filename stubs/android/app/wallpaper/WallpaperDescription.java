/*
 * Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, which the SDK 35 framework
 * lacks. Robolectric 4.18.1's WallpaperManager shadow names the class, and WallpaperManager cannot
 * load on that host without it. The app itself never uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
