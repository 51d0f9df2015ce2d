// Stand-in for the ads SDK's initialization status.
package com.google.android.gms.internal.ads;

public final class dqf {
    final dqe settings;

    public dqf(dqe settings) {
        this.settings = settings;
    }
}
