/*
 * Stand-in for the support library's GridLayoutManager: the items in spanCount columns.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // No check here; the library throws for a span count below 1.
        this.spanCount = spanCount;
    }
}
