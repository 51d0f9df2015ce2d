// Stand-in for AndroidX's DrawerLayout: a FrameLayout whose child laid out at the start edge is
// the drawer, shown only while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {

    /** Hears the drawer open (1) and close (0). */
    public interface DrawerListener {
        void onDrawerSlide(View drawer, float offset);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View drawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != -1 && (gravity & Gravity.START) == Gravity.START) {
                drawer = child;
                drawer.setVisibility(GONE);
            }
        }
    }

    /** Adds a listener. */
    public void a(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Closes the drawer. */
    public void a() {
        show(false);
    }

    /** Whether the drawer is open. */
    public boolean b() {
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void open() {
        show(true);
    }

    private void show(boolean open) {
        if (drawer == null || b() == open) {
            return;
        }
        // Opening and closing are instant here, with one listener call of 1 or 0; AndroidX
        // animates through intermediate offsets and also reports opened and closed.
        drawer.setVisibility(open ? VISIBLE : GONE);
        if (open) {
            drawer.bringToFront();
        }
        for (DrawerListener listener : listeners) {
            listener.onDrawerSlide(drawer, open ? 1f : 0f);
        }
    }
}
