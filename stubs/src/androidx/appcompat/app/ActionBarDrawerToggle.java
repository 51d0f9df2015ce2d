// Stand-in for AppCompat's ActionBarDrawerToggle: the toolbar's navigation icon opens or closes
// the drawer, and the icon follows the drawer's state.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    /** Sets the toolbar's navigation icon. */
    public static final class ToolbarDelegate {
        private final Toolbar toolbar;

        ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the toolbar shows its navigation button. */
        public boolean c() {
            return toolbar.getNavigationIcon() != null;
        }

        /** Sets the navigation icon and its description. */
        public void a(Drawable icon, int descriptionRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(descriptionRes);
        }
    }

    public final ToolbarDelegate a;
    public final DrawerLayout b;
    public final androidx.appcompat.b.a.d c_3;
    /** Whether the drawer indicator is enabled. */
    public boolean d = true;
    /** Description of the icon while closed (it opens the drawer), and while open. */
    public final int e;
    public final int f;
    /** Whether the hidden-icon warning was given. */
    public boolean h;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        a = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c_3 = new androidx.appcompat.b.a.d(activity.getResources().getDisplayMetrics().density);
        e = activity.getResources().getIdentifier("navigation_drawer_open", "string",
                activity.getPackageName());
        f = activity.getResources().getIdentifier("navigation_drawer_close", "string",
                activity.getPackageName());
        // This toggles even when d is false; AppCompat's toggle opens or closes the drawer only
        // while its indicator is enabled.
        toolbar.setNavigationOnClickListener(v -> {
            if (b.b()) {
                b.a();
            } else {
                b.open();
            }
        });
    }

    /** Moves the indicator: 0 closed, 1 open. */
    public void b(float position) {
        c_3.a(position);
    }

    @Override
    public void onDrawerSlide(View drawer, float offset) {
        b(offset);
        if (d) {
            // Sets the icon and description on each slide; AppCompat changes the description only
            // once opening or closing completes.
            a.a(c_3, offset >= 0.5f ? f : e);
        }
    }
}
