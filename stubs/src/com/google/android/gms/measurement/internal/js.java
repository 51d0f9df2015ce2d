// Stand-in for Play services' user property: its name (a) and value (a()).
package com.google.android.gms.measurement.internal;

public final class js {
    public final String a;
    private final Object b;

    public js(String name, Object value) {
        this.a = name;
        this.b = value;
    }

    public Object a() {
        return b;
    }
}
