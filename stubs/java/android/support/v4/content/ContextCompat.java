// Stand-in for ContextCompat from the (newer) support-v4 library, which is not available here.
// Written for this project; it has only the member the app uses.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        }
        // This needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }
}
