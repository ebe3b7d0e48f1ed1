// Stand-in for RecyclerView from the recyclerview-v7 support library, which is not available
// here. Written for this project; it has only the members the app uses. The rows are really
// created, bound and shown by a framework ListView (LinearLayoutManager) or GridView
// (GridLayoutManager) that fills this FrameLayout.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

public class RecyclerView extends FrameLayout {

    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private AbsListView list;
    private ListBridge bridge;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public void scrollToPosition(int position) {
        // Like the real library, a position outside the adapter's range is ignored.
        if (list == null) {
            return;
        }
        syncCount();
        if (position >= 0 && position < bridge.getCount()) {
            list.setSelection(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The app changes its data without notifying; let the list pick up the new count.
        syncCount();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void syncCount() {
        if (list != null && list.getCount() != bridge.getCount()) {
            bridge.notifyDataSetChanged();
        }
    }

    private void rebuild() {
        removeAllViews();
        list = null;
        bridge = null;
        if (layoutManager == null || adapter == null) {
            return;
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridView grid = new GridView(getContext());
            grid.setNumColumns(((GridLayoutManager) layoutManager).spanCount);
            list = grid;
        } else {
            ListView listView = new ListView(getContext());
            listView.setDivider(null);
            list = listView;
        }
        bridge = new ListBridge(adapter);
        list.setAdapter(bridge);
        addView(list, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Feeds the framework list from a RecyclerView.Adapter. */
    private static class ListBridge extends BaseAdapter {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        ListBridge(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(parent, 0);
                // The holder is kept in the item view's tag, which replaces any tag the app set on
                // itemView; the library leaves that tag to the app.
                holder.itemView.setTag(holder);
            }
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (!(params instanceof AbsListView.LayoutParams)) {
                int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.itemView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * This returns the position last bound, even after the data has changed; the library's
         * returns NO_POSITION after a data-set change until the holder is bound again.
         */
        public int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }
}
