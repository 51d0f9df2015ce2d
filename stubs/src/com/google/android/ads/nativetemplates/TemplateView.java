// Stand-in for the native ad templates' view: shows a native ad as a plain placeholder on the
// style's background.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdPlaceholder;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle style) {
        setBackground(style.background);
    }

    /**
     * Ignores the ad; the real template shows its headline and media.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        removeAllViews();
        addView(AdPlaceholder.create(getContext()));
    }
}
