// Stand-in for SwipeRefreshLayout from the (newer) support-v4 library, which is not available
// here. Written for this project; it has only the members the app uses. A downward pull on the
// content, while the content is scrolled to its top, calls the OnRefreshListener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final int PULL_DISTANCE_DP = 64;

    private OnRefreshListener listener;
    private boolean refreshing;

    private final int touchSlop;
    private final float pullDistance;
    private boolean tracking;
    private boolean pulling;
    private float downY;
    private float lastY;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * This only stores the flag, which blocks new pulls while it is true, and draws nothing; the
     * library shows or hides its spinner.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setColorSchemeResources(int... colorResIds) {
        // This stand-in draws no progress indicator, so the colours are not used.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                trackMove(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                pulling = false;
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTracking(ev.getY());
                return tracking;
            case MotionEvent.ACTION_MOVE:
                trackMove(ev.getY());
                return tracking;
            case MotionEvent.ACTION_UP:
                lastY = ev.getY();
                boolean pulled = pulling && lastY - downY > pullDistance;
                tracking = false;
                pulling = false;
                // Here onRefresh runs at once when the finger lifts, whereas the library calls it
                // after its spinner has moved to the refreshing position.
                if (pulled) {
                    refreshing = true;
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                pulling = false;
                return true;
            default:
                return tracking;
        }
    }

    private void startTracking(float y) {
        downY = y;
        lastY = y;
        pulling = false;
        tracking = isEnabled() && !refreshing && !canScrollUp(this);
    }

    private void trackMove(float y) {
        lastY = y;
        if (tracking && !pulling && y - downY > touchSlop) {
            pulling = true;
        }
    }

    /** True when any view inside (the scrolling list, wherever it is nested) is not at its top. */
    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
