// Stand-in for the ads SDK's client registry: its factory, and its flag values (none set here,
// so every flag is off).
package com.google.android.gms.internal.ads;

public final class dnv {
    private static final dnv FLAGS = new dnv();
    private static final dni FACTORY = new dni();

    public static dni b() {
        return FACTORY;
    }

    public static dnv e() {
        return FLAGS;
    }

    /** A flag's value. */
    public Boolean a(drs flag) {
        return false;
    }
}
