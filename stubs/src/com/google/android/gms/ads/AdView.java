// Stand-in for the ads SDK's banner view: a loaded "ad" is a plain placeholder that arrives later
// on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike the SDK, loadAd needs no ad size or unit id set first.
 */
public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        post(() -> {
            removeAllViews();
            addView(AdPlaceholder.create(getContext()));
        });
    }
}
