// Stand-in for Firebase's component dependency: the class depended on and the kind (1 = required).
package com.google.firebase.components;

import com.google.android.gms.common.internal.o;

public final class n {
    final Class<?> a;
    final int b;

    private n(Class<?> type, int kind) {
        this.a = o.a(type, "Null dependency interface");
        this.b = kind;
    }

    /** A required dependency on type. */
    public static n b(Class<?> type) {
        return new n(type, 1);
    }
}
