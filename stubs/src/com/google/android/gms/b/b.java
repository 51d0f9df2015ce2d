// Stand-in for Play services' object wrapper.
package com.google.android.gms.b;

public final class b {
    /** The wrapped object. */
    public final Object a;

    private b(Object object) {
        this.a = object;
    }

    public static b a(Object object) {
        return new b(object);
    }
}
