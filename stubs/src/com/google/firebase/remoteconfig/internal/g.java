// Stand-in for Firebase Remote Config: fetch handler; remote_config.json stands in for the server.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.e.h;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class g {

    /** Default minimum fetch interval in seconds: 12 hours. */
    public static final long a = 12 * 60 * 60;

    public final Context context;
    public final Executor c;
    /** The last fetched values. */
    public final a_2 d;
    public final l e;

    public g(Context context, Executor executor, a_2 fetched, l metadata) {
        this.context = context;
        this.c = executor;
        this.d = fetched;
        this.e = metadata;
    }

    /**
     * Hands on the last fetched values (task's result) if younger than intervalSeconds; otherwise
     * reads remote_config.json and keeps those values as the fetched ones. A missing or unreadable
     * file fails the returned task.
     */
    public static h<f> access$100(g handler, long intervalSeconds, h<f> task) {
        long now = SystemClock.elapsedRealtime();
        if (task.b() && task.d() != null && now - task.d().fetchTime < intervalSeconds * 1000) {
            return task;
        }
        try {
            File file = new File(handler.context.getFilesDir(), "remote_config.json");
            JSONObject remote = new JSONObject(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject values = new JSONObject();
            for (Iterator<String> keys = remote.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(remote.get(key)));
            }
            return handler.d.a(new f(values, now));
        } catch (Exception e) {
            return h.forError(new Exception("Remote Config fetch failed", e));
        }
    }
}
