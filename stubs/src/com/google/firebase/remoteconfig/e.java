// Stand-in for Firebase Remote Config: the success step after a fetch, ending it with no result.
package com.google.firebase.remoteconfig;

import com.google.android.gms.e.g;
import com.google.android.gms.e.h;
import com.google.firebase.remoteconfig.internal.f;

public final class e implements g<f, Void> {

    private static final e INSTANCE = new e();

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    @Override
    public h<Void> a(f fetched) {
        return h.forResult(null);
    }
}
