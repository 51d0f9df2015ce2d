// Stand-in for AndroidX AppCompat's activity: a plain android.app.Activity whose delegate can make
// a Toolbar the action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    /** The activity's delegate. */
    public final class Delegate {
        /** Makes the toolbar this activity's action bar. */
        public void a(Toolbar toolbar) {
            // Platform action bar here; AppCompat installs its own.
            setActionBar(toolbar);
        }
    }

    private final Delegate delegate = new Delegate();

    public Delegate g() {
        return delegate;
    }
}
