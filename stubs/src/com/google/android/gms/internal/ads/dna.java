// Stand-in for the ads SDK's request mapper.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dna {
    /** The parcel sent for a request. */
    public static dpx a(Context context, dpx request) {
        return request;
    }
}
