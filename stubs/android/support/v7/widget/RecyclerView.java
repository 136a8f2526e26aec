// Stand-in for the support library's RecyclerView, written from its callers here: a FrameLayout
// holding a ListView, with RecyclerView.Adapter bridged to a ListAdapter.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecyclerView extends FrameLayout {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;
    private static final int TYPES = 20;

    final ListView list;
    private Adapter adapter;
    private BaseAdapter bridge;
    private LayoutManager layout;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    private final Map<View, ViewHolder> holders = new HashMap<>();
    private int lastOffset, lastEnd;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setDivider(null);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                for (OnScrollListener l : scrollListeners) l.onScrollStateChanged(RecyclerView.this, state);
            }

            @Override
            public void onScroll(AbsListView view, int first, int count, int total) {
                View c = view.getChildAt(0);
                // Pixel offset of the top edge, estimated from the first row's height.
                int offset = c == null ? 0 : first * (c.getHeight() + 1) - c.getTop();
                int dy = offset - lastOffset;
                if (dy == 0 && first + count == lastEnd) return;
                lastOffset = offset;
                lastEnd = first + count;
                for (OnScrollListener l : scrollListeners) l.onScrolled(RecyclerView.this, 0, dy);
            }
        });
    }

    public void setLayoutManager(LayoutManager manager) {
        // The manager is only asked for visible positions. Rows are always laid out by the inner
        // ListView as one vertical column, whereas in the support library the layout manager
        // places the rows itself.
        layout = manager;
        manager.rv = this;
    }

    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(final Adapter a) {
        adapter = a;
        a.rv = this;
        types.clear();
        holders.clear();
        bridge = new BaseAdapter() {
            public int getCount() {
                return a.getItemCount();
            }

            public Object getItem(int p) {
                return p;
            }

            public long getItemId(int p) {
                return p;
            }

            public int getViewTypeCount() {
                return TYPES;
            }

            public int getItemViewType(int p) {
                Integer t = a.getItemViewType(p);
                if (!types.contains(t)) types.add(t);
                int i = types.indexOf(t);
                // ListView needs each type as an index below getViewTypeCount, so adapter types
                // are numbered in the order they are first seen. From the 21st distinct type on,
                // rows get IGNORE_ITEM_VIEW_TYPE and are not recycled, while the support library
                // accepts any int as a type.
                return i < TYPES ? i : IGNORE_ITEM_VIEW_TYPE;
            }

            public View getView(int p, View convertView, ViewGroup parent) {
                ViewHolder h = convertView == null ? null : holders.get(convertView);
                if (h == null) {
                    h = a.onCreateViewHolder(parent, a.getItemViewType(p));
                    holders.put(h.itemView, h);
                }
                h.position = p;
                a.onBindViewHolder(h, p);
                return h.itemView;
            }
        };
        list.setAdapter(bridge);
    }

    /** Scrolls so that the row is shown; the listeners hear of it after the next layout. */
    public void scrollToPosition(int position) {
        list.setSelection(position);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return list.canScrollVertically(direction);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView rv;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (rv != null) rv.bridge.notifyDataSetChanged();
        }

        /** Binds the row again at once when it is on screen. */
        public void notifyItemChanged(int position) {
            if (rv == null) return;
            ViewHolder h = rv.holders.get(rv.list.getChildAt(position - rv.list.getFirstVisiblePosition()));
            if (h != null && h.position == position) onBindViewHolder((VH) h, position);
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;

        public int getItemCount() {
            return rv == null || rv.adapter == null ? 0 : rv.adapter.getItemCount();
        }

        int firstVisible() {
            return rv == null || rv.list.getChildCount() == 0 ? -1 : rv.list.getFirstVisiblePosition();
        }

        int lastVisible() {
            return rv == null || rv.list.getChildCount() == 0 ? -1 : rv.list.getLastVisiblePosition();
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
