// Stand-in for LinearLayoutManager from the recyclerview-v7 support library, which is not
// available here. Written for this project; it has only what the app uses. It tells the
// stand-in RecyclerView to show its rows in a framework ListView.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
