// Stand-in for the support library's LinearLayoutManager, written from its callers here: reads
// the visible rows of the RecyclerView stand-in's list.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }

    public int findFirstVisibleItemPosition() {
        return firstVisible();
    }

    public int findLastVisibleItemPosition() {
        return lastVisible();
    }
}
