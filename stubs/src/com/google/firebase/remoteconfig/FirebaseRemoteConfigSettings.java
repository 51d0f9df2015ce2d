// Stand-in for Firebase Remote Config: settings (developer mode, fetch timeout, fetch interval).
package com.google.firebase.remoteconfig;

import com.google.firebase.remoteconfig.internal.g;

public class FirebaseRemoteConfigSettings {

    public final boolean a;
    public final long b;
    public final long c;

    public FirebaseRemoteConfigSettings(Builder builder, byte unused) {
        this.a = builder.a;
        this.b = builder.b;
        this.c = builder.c;
    }

    public static class Builder {
        /** Developer mode: fetch on every call. */
        public boolean a = false;
        /** Fetch timeout in seconds. */
        public long b = 60;
        /** Minimum fetch interval in seconds. */
        public long c = g.a;
    }
}
