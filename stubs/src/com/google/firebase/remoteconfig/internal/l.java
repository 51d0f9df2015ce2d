// Stand-in for Firebase Remote Config: the metadata (settings) preferences and their lock.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class l {

    public final SharedPreferences c;
    public final Object d = new Object();

    public l(SharedPreferences prefs) {
        this.c = prefs;
    }
}
