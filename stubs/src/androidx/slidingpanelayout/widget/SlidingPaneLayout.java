// Stand-in for AndroidX's SlidingPaneLayout: a horizontal layout of two panes whose first pane
// shows only while open; the second pane always shows.
package androidx.slidingpanelayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingPaneLayout extends LinearLayout {

    /** Panel slide listener. */
    public interface e {
    }

    private e listener;

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        b();
    }

    /** Opens the first pane. */
    public void c() {
        getChildAt(0).setVisibility(VISIBLE);
    }

    /** Closes the first pane. */
    public void b() {
        getChildAt(0).setVisibility(GONE);
    }

    /** Whether the first pane is open. */
    public boolean d() {
        return getChildAt(0).getVisibility() == VISIBLE;
    }

    public void setPanelSlideListener(e listener) {
        // Stored but never called here; AndroidX reports slides, opens and closes to it.
        this.listener = listener;
    }
}
