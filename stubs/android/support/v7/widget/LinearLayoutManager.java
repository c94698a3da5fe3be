/*
 * Stand-in for the support library's android.support.v7.widget.LinearLayoutManager (recyclerview-v7 is
 * not served by Maven Central): items one under another in the RecyclerView stand-in.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
