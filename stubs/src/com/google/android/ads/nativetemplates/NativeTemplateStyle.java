// Stand-in for the native ad templates' style: the background the template shows.
package com.google.android.ads.nativetemplates;

import android.graphics.drawable.ColorDrawable;

public final class NativeTemplateStyle {
    ColorDrawable background;

    public static final class Builder {
        /** The style being built. */
        public final NativeTemplateStyle a = new NativeTemplateStyle();

        /** Sets the main background. */
        public Builder a(ColorDrawable background) {
            a.background = background;
            return this;
        }
    }
}
