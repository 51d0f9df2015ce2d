// Stand-in for Firebase Remote Config: the per-application instance and its getters.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.internal.a_2;
import com.google.firebase.remoteconfig.internal.f;
import com.google.firebase.remoteconfig.internal.g;
import com.google.firebase.remoteconfig.internal.l;

import java.util.concurrent.Executor;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    public final Context b;
    public final Executor c_3 = Runnable::run;
    /** Defaults. */
    public final a_2 f = new a_2();
    public final g g;
    public final l h;
    /** Activated values (set by c). */
    final a_2 activated = new a_2();

    private FirebaseRemoteConfig(Context context) {
        this.b = context;
        SharedPreferences settings =
                context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE);
        this.h = new l(settings);
        this.g = new g(context, Runnable::run, new a_2(), h);
    }

    /** The instance for the current application, made on first use. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        // Takes the application from ActivityThread, where Firebase's getInstance takes it from
        // the default FirebaseApp.
        Context app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("No application yet");
        }
        if (instance == null || instance.b != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /** The activated value, else the default, else null. */
    private String value(String key) {
        for (a_2 source : new a_2[] {activated, f}) {
            f values = source.b().d();
            if (values != null && values.get(key) != null) {
                return values.get(key);
            }
        }
        return null;
    }

    public String a(String key) {
        String value = value(key);
        return value != null ? value : "";
    }

    public boolean b(String key) {
        String value = value(key);
        // Firebase's boolean getter also counts "t" and "y" (any case) as true; this stub does
        // not.
        return value != null && (value.equals("1") || value.equalsIgnoreCase("true")
                || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("on"));
    }

    public long c(String key) {
        String value = value(key);
        try {
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
