/*
 * Delivers a decoded photo to an ImageView only if the view's tag still holds the photo's path.
 */
package com.mivorio.dev936209.app1071145;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Hands a loaded photo to its view, while the view still waits for that path (its tag). */
public class ImageLoadCallback {
    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void imageLoaded(BitmapDrawable drawable) {
        // A view re-tagged with b.jpg ignores a late a.jpg photo, and a null tag never matches;
        // clearing the tag after a match ends the wait.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
