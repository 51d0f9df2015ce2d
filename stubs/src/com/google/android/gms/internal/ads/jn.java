// Stand-in for the ads SDK's identifier client: nothing to register here.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class jn {
    private static final jn INSTANCE = new jn();

    public static jn a() {
        return INSTANCE;
    }

    public void a(Context context, String appId) {
    }
}
