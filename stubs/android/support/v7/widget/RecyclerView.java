/*
 * Stand-in for the support library's RecyclerView: it creates, binds and shows every item of its
 * adapter, in the columns of its layout manager, with each item decoration's offsets around the
 * item. It does not recycle.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public abstract static class Adapter {
        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position the holder is bound to, -1 when it is not bound. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int spanCount = 1;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        }
    }

    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Taken as a hint only: every item is laid out in any case. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Always view type 0 here; the library passes the adapter's getItemViewType for the
            // position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
    }

    private Rect itemOffsets(View child) {
        Rect total = new Rect();
        Rect offsets = new Rect();
        for (ItemDecoration decoration : decorations) {
            offsets.setEmpty();
            decoration.getItemOffsets(offsets, child, this);
            total.left += offsets.left;
            total.top += offsets.top;
            total.right += offsets.right;
            total.bottom += offsets.bottom;
        }
        return total;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder, so with width 1000 and 3 spans each column is 333;
        // the library spreads leftover pixels across the spans.
        int column = width / layoutManager.spanCount;
        for (int i = 0; i < getChildCount(); i++) {
            Rect inset = itemOffsets(getChildAt(i));
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, column - inset.left - inset.right), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        setMeasuredDimension(width, getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // There is no scrolling here, so items past the view's height are laid out off screen and
        // stay there; the library scrolls them into view.
        int column = (r - l) / layoutManager.spanCount;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i % layoutManager.spanCount == 0) {
                top += rowHeight;
                rowHeight = 0;
            }
            Rect inset = itemOffsets(child);
            int left = (i % layoutManager.spanCount) * column + inset.left;
            child.layout(left, top + inset.top, left + child.getMeasuredWidth(), top + inset.top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, inset.top + child.getMeasuredHeight() + inset.bottom);
        }
    }
}
