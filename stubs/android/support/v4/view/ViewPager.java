/*
 * Stand-in for the support library's ViewPager, under the short names the app was built with:
 * e is the page-change listener, a(int, boolean) moves to a page and d holds the current page's
 * object. It keeps the current page and its neighbours, sets the pages side by side with the
 * margin between, and follows a horizontal drag to the nearest page.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    public interface e {
        /** The pager shows the page at position, moved on by offset of a page towards the next. */
        void a(int position, float offset);

        /** A new page is selected. */
        void b(int position);

        /** The scroll state changed: 0 idle, 1 dragging. */
        void a(int state);
    }

    /** The current page's object; the pager sets it again whenever it fills its pages. */
    public Object d;

    private PagerAdapter adapter;
    private e listener;
    private final SparseArray<Object> items = new SparseArray<Object>();
    private int currentItem;
    private int pageMargin;
    private final int touchSlop;
    private float downX;
    private int downScrollX;
    private boolean dragging;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        populate();
    }

    public void setPageMargin(int marginPixels) {
        pageMargin = marginPixels;
        requestLayout();
    }

    public void setOnPageChangeListener(e listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the page at once; smoothScroll is taken, but the move is immediate either way. */
    public void a(int item, boolean smoothScroll) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(item * pageWidth(), 0);
        if (changed && listener != null) {
            listener.b(item);
        }
    }

    private int pageWidth() {
        return getWidth() + pageMargin;
    }

    private void populate() {
        if (adapter == null) {
            return;
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - currentItem) > 1) {
                Object object = items.valueAt(i);
                items.removeAt(i);
                adapter.destroyItem(this, position, object);
            }
        }
        int last = Math.min(adapter.getCount() - 1, currentItem + 1);
        for (int position = Math.max(0, currentItem - 1); position <= last; position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        d = items.get(currentItem);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        // Children get the full measured size with no padding taken off, unlike the library, which
        // sizes pages inside the padding.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (int j = 0; j < items.size(); j++) {
                if (adapter.isViewFromObject(child, items.valueAt(j))) {
                    int left = items.keyAt(j) * pageWidth();
                    child.layout(left, 0, left + r - l, b - t);
                }
            }
        }
        if (!dragging) {
            scrollTo(currentItem * pageWidth(), 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null && getWidth() > 0) {
            listener.a(l / pageWidth(), (float) (l % pageWidth()) / pageWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downScrollX = getScrollX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            // A drag starts on horizontal distance alone; the library also needs it to outweigh
            // the vertical move and lets a scrollable child take it first.
            startDrag();
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downScrollX = getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    int end = (adapter.getCount() - 1) * pageWidth();
                    scrollTo(Math.max(0, Math.min(end, downScrollX - (int) (ev.getX() - downX))), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Settles on the nearest page by rounding, so a release at 1.4 pages shows
                    // page 1; the library also weighs the fling's speed and distance.
                    a(Math.round((float) getScrollX() / pageWidth()), true);
                    if (listener != null) {
                        // Idle is reported at once here; the library passes through settling (2)
                        // while the scroll animates.
                        listener.a(0);
                    }
                }
                break;
        }
        return true;
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            listener.a(1);
        }
    }
}
