// Stand-in for Play services' preconditions: null checks that return what they checked.
package com.google.android.gms.common.internal;

public final class o {
    private o() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
