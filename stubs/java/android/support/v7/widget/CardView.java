// Stand-in for CardView from the cardview-v7 support library, which is not available here.
// Written for this project; it has only what the app uses (a plain FrameLayout for XML layouts).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        // Card attributes are ignored, and no card background or shadow is drawn.
        super(context, attrs);
    }
}
