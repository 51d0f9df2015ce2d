// Stand-in for AppCompat's drawer indicator drawable: a plain solid square whose colour tells a
// closed drawer from an open one.
package androidx.appcompat.b.a;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class d extends ColorDrawable {
    private static final int CLOSED = Color.WHITE;
    private static final int OPEN = Color.LTGRAY;
    private final int size;

    public d(float density) {
        super(CLOSED);
        size = Math.round(24 * density);
    }

    /** Moves the indicator: 0 closed, 1 open. */
    public void a(float position) {
        // Colour flips at 0.5 here; AppCompat's drawable morphs an arrow gradually.
        setColor(position >= 0.5f ? OPEN : CLOSED);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
