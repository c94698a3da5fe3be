/*
 * Stand-in for the support library's android.support.v7.widget.GridLayoutManager (recyclerview-v7 is
 * not served by Maven Central): spanCount items to a row in the RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        this.spanCount = spanCount;
    }
}
