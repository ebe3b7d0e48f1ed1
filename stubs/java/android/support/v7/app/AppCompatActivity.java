// Stand-in for AppCompatActivity from the appcompat-v7 support library, which is not available
// here. Written for this project; it has only what the app uses (getSupportFragmentManager(),
// inherited from FragmentActivity).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
