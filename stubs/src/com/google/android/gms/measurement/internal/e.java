// Stand-in for Play services' in-process measurement: holds its property store, d().
package com.google.android.gms.measurement.internal;

public final class e {
    private final f a;

    public e(f store) {
        this.a = store;
    }

    public f d() {
        return a;
    }
}
