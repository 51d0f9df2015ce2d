// Stand-in for the ads SDK's request configuration parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.j;

public final class dqv {
    final j configuration;

    public dqv(j configuration) {
        this.configuration = configuration;
    }
}
