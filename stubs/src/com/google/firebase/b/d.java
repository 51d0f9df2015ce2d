// Stand-in for Firebase's heartbeat storage: bound to the application of a Context.
package com.google.firebase.b;

import android.content.Context;

import com.google.android.gms.common.internal.o;

public final class d {
    private final Context a;

    private d(Context context) {
        this.a = context;
    }

    public static d a(Context context) {
        return new d(o.a(context, "Null context").getApplicationContext());
    }
}
