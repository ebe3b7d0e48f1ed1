// Stand-in for GridLayoutManager from the recyclerview-v7 support library, which is not
// available here. Written for this project; it has only what the app uses. It tells the
// stand-in RecyclerView to show its rows in a framework GridView with spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Counts below 1 become 1, whereas the library throws.
        this.spanCount = spanCount < 1 ? 1 : spanCount;
    }
}
