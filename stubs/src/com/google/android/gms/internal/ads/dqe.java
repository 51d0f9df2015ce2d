// Stand-in for the ads SDK's settings singleton: one per process.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dqe {
    /** Lock of the one-time start. */
    public static final Object a = new Object();
    private static final dqe INSTANCE = new dqe();

    /** The settings manager, set once the SDK has started. */
    public dpb b;
    public final com.google.android.gms.ads.j c = new com.google.android.gms.ads.j();
    /** The initialization status, set when start-up ends. */
    public dqf d;

    public static dqe a() {
        return INSTANCE;
    }

    /** Start-up has ended. */
    public void a(Context context) {
        d = new dqf(this);
    }

    /** Whether the SDK can report its initialization. */
    public boolean b() {
        return b != null;
    }
}
