// Stand-in for the support library's StaggeredGridLayoutManager, written from its callers here:
// the RecyclerView stand-in shows one column, so every span starts at the same row.
package android.support.v7.widget;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    /**
     * The orientation is ignored, unlike the library's.
     */
    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }

    public int[] findFirstVisibleItemPositions(int[] into) {
        if (into == null) into = new int[spanCount];
        Arrays.fill(into, firstVisible());
        return into;
    }
}
