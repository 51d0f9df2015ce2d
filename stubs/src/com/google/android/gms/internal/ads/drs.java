// Stand-in for the ads SDK's flags; ck tells whether the initialization call is on.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class drs {
    public static final drs ck = new drs();

    /** Loads the flags for a context; the stand-in has no flags to load. */
    public static void a(Context context) {
    }
}
