/*
 * Converts a dp amount to pixels once and puts that many pixels on every side of each item.
 */
package com.mivorio.dev936209.app1071145;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** The same space, given in dp, around each item. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(Context context, float dp) {
        // 8 dp at density 2.0 gives 16 px, and the cast truncates, so 1.5 dp at density 1.5 gives
        // 2 px. Neighbouring items end up twice the spacing apart.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
