// Stand-in for Firebase's event: the type it is published under (a) and its payload (b).
package com.google.firebase.a;

import com.google.android.gms.common.internal.o;

public final class a_2<T> {
    public final Class<T> a;
    public final T b;

    public a_2(Class<T> type, T payload) {
        this.a = o.a(type, "Null event type");
        this.b = o.a(payload, "Null event payload");
    }
}
