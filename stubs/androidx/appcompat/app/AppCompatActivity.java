// Stand-in for androidx.appcompat's AppCompatActivity, which the reachable registries don't serve.
// MainActivity calls only android.app.Activity's own members, so this is an empty subclass.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Empty subclass of Activity here, unlike the library's, which adds action bar and theme support.
 */
public class AppCompatActivity extends Activity {
}
