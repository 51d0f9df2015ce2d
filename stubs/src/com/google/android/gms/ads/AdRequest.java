// Stand-in for the ads SDK's ad request (ads are not served here).
package com.google.android.gms.ads;

import com.google.android.gms.internal.ads.dpx;

public final class AdRequest {
    /** The request's parcel. */
    public final dpx a = new dpx();

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
