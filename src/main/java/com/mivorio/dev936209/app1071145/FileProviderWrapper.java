package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.mivorio.dev936209.app1071145.provider.FileAssetProvider;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Shares files of the app's files folder: content://AUTHORITY/FILE-NAME opens that file for
 * reading, for the apps that the sharing intent grants it to.
 */
public class FileProviderWrapper extends FileAssetProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return new Uri.Builder().scheme("content").authority(authority).appendPath(file.getName()).build();
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), uri.getLastPathSegment());
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }
}
