// Stand-in for Firebase Remote Config: the activate step (fetched values become the activated).
package com.google.firebase.remoteconfig;

import com.google.android.gms.e.g;
import com.google.android.gms.e.h;
import com.google.firebase.remoteconfig.internal.f;

public final class c implements g<Void, Boolean> {

    private final FirebaseRemoteConfig remoteConfig;

    public c(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /** Yields whether the activated values changed. */
    @Override
    public h<Boolean> a(Void unused) {
        synchronized (remoteConfig) {
            f fetched = remoteConfig.g.d.b().d();
            f current = remoteConfig.activated.b().d();
            // Firebase decides by fetch time, not by content, and also clears the fetched values
            // after activating.
            if (fetched == null || fetched == current) {
                return h.forResult(false);
            }
            remoteConfig.activated.a(fetched);
            // Yields false when the new values equal the old, where Firebase yields true once
            // newer values are activated.
            return h.forResult(!fetched.sameValues(current));
        }
    }
}
