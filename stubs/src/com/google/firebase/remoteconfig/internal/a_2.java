// Stand-in for Firebase Remote Config: a cache holding one set of values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.e.h;

public class a_2 {

    private volatile f held;

    public h<f> a(f values) {
        return a(values, true);
    }

    /** Holds values; the flag (also keep them in memory) changes nothing: only memory is kept. */
    public h<f> a(f values, boolean inMemory) {
        held = values;
        return h.forResult(values);
    }

    /** A finished task of the held values (null if none). */
    public h<f> b() {
        return h.forResult(held);
    }
}
