/*
 * Builds one photo page from its arguments and fills in the photo through CaptionLoader, either at
 * once from the cache or later through ImageLoadCallback, which matches the view's tag. The
 * caption flag is kept both in the arguments and in the captions view. setCaptionsVisible changes
 * both, and a view built later reads the flag back.
 */
package com.mivorio.dev936209.app1071145;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, with its title and caption over it. The values live in
 * the arguments, so that a page the framework restores shows what it showed.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";
    private CaptionLoader loader;
    private View captions;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, CaptionLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // This field is not saved with the fragment, so a page that the framework rebuilds finds
        // it null.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captions = view.findViewById(R.id.photo_captions);
        // Read from the arguments each time, so a page recreated after its captions were hidden
        // comes back hidden.
        captions.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        // A restored page has no loader handed to it: it takes the app's.
        if (loader == null) {
            loader = CaptionLoader.getInstance(getActivity());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Tagged before the load so that the queued callback will recognise this view when it runs
        // on the main thread.
        photo.setTag(path);
        BitmapDrawable drawable = loader.loadDrawable(path, new ImageLoadCallback(photo, path));
        if (drawable != null) {
            // A cache hit queues no callback, so the photo goes on here and the tag is cleared.
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long press on the photo opens the activity's menu of wallpaper and share.
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so setCaptionsVisible on a page without a view only updates the
        // arguments.
        captions = null;
    }

    /** Shows or hides the title and caption, with a short fade when animate. */
    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Stored first, so the flag holds even when no view exists yet; this needs arguments,
        // which newInstance always sets.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captions != null) {
            if (animate) {
                // Fades from 0 to 1 when showing and from 1 to 0 when hiding, over 200 ms.
                AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
                fade.setDuration(200);
                captions.startAnimation(fade);
            }
            captions.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
