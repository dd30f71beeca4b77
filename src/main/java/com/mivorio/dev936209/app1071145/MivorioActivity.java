/*
 * Holds the life cycle that the app's screens share. onCreate applies the detail overlay, lets the
 * subclass set its content and posts the delayed ad hook; onResume logs the screen view; and the
 * options menu lists the parent's entries. Subclasses answer the abstract questions. The parent's
 * class names must line up by index with R.array.activity_000_titles, since an entry's title and
 * its menu item id both come from that index.
 */
package com.mivorio.dev936209.app1071145;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: it applies a detail screen's theme overlay, sets the screen's
 * content, reports the screen view, has the ad loaded once the screen has started, and offers the
 * entries of the app's parent menu in the options menu.
 */
public abstract class MivorioActivity extends FragmentActivity {
    private static final String TAG = "MivorioActivity";
    /** Menu group of the parent's entries; an entry's item id is Menu.FIRST plus its index. */
    private static final int PARENT_ENTRIES_GROUP = 100;

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    /**
     * Called once from onCreate, after super.onCreate, so the theme overlay is already in place.
     */
    protected abstract void setContentView();

    protected int getDetailOverridesResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isDetailActivity()) {
            // Applied before super.onCreate and before any view is inflated, so the overlay's
            // attributes reach the content; true lets it replace same-named attributes of the base
            // theme.
            getTheme().applyStyle(getDetailOverridesResId(), true);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        // Runs after the launch that is under way, so once the screen has started.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // No analytics service is rebuilt here: a log line stands in for the screen view.
        Log.i(TAG, "screen view: " + getActivityTypeForAnalytics() + " / " + getActivityTitleForAnalytics());
    }

    /**
     * Empty by default; a subclass overrides it to load its ad once the screen has started.
     */
    public void onDelayedAdLoad() {
    }

    protected void setToolbarTitle(int titleResId) {
        // The title is only set when the subclass reports a toolbar.
        if (isToolbarEnabled()) {
            setTitle(titleResId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isParentReachable()) {
            String[] classNames = getParentClassNamesArray();
            String[] titles = getResources().getStringArray(R.array.activity_000_titles);
            for (int i = 0; i < classNames.length; i++) {
                // The screen's own class is left out, but i is kept, so ids may skip. With classes
                // A, B and C shown on screen B, A gets id 1 and C gets id 3, and 3 minus
                // Menu.FIRST (1) maps back to index 2, which is C.
                if (!classNames[i].equals(getClass().getName())) {
                    menu.add(PARENT_ENTRIES_GROUP, Menu.FIRST + i, Menu.NONE, titles[i]);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == PARENT_ENTRIES_GROUP) {
            // The group id tells the parent's entries apart from the subclass's own items, which
            // fall through to super.
            openParentEntry(getParentClassNamesArray()[item.getItemId() - Menu.FIRST]);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** An activity is started; any other class is asked to runIntent, as the store link is. */
    private void openParentEntry(String className) {
        try {
            Class<?> entry = Class.forName(className);
            if (Activity.class.isAssignableFrom(entry)) {
                ActivityNavigator.launch(this, new Intent(this, entry));
            } else {
                // The class needs a public no-argument constructor and a public
                // runIntent(Context). Any failure, including an exception thrown inside runIntent,
                // is logged, and nothing opens.
                entry.getMethod("runIntent", Context.class).invoke(entry.getDeclaredConstructor().newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "cannot open " + className, e);
        }
    }

    public static class MivorioHelper {
        /** In the "material" style a screen reaches its parent's entries when the parent lists any. */
        public boolean isParentReachable(MivorioActivity activity, String navigationStyle) {
            return "material".equals(navigationStyle) && activity.getParentClassNamesArray().length > 0;
        }
    }
}
