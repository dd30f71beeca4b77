/*
 * Stand-in for the support library's FragmentStatePagerAdapter: each page is a fragment added to
 * the pager through the framework's FragmentManager, and removed when the pager lets it go.
 */
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            // A page the framework restored after the activity was recreated is taken up again.
            String tag = "page:" + container.getId() + ":" + position;
            fragment = (Fragment) fragmentManager.framework.findFragmentByTag(tag);
            if (fragment == null) {
                fragment = getItem(position);
                // Each page is committed at once here; the library gathers page changes into one
                // transaction and commits it in finishUpdate.
                fragmentManager.framework.beginTransaction().add(container.getId(), fragment, tag).commitNow();
            }
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        // No fragment state is saved here, unlike the library, which keeps it to restore the page
        // later.
        fragmentManager.framework.beginTransaction().remove((Fragment) object).commitNow();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
