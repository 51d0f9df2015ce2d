// Stand-in for Firebase's event bus: publish and subscribe; events wait until a() starts delivery.
package com.google.firebase.components;

import com.google.android.gms.common.internal.o;
import com.google.firebase.a.a_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class q implements com.google.firebase.a.d, com.google.firebase.a.c {
    /** Handlers by event type, each with the executor it runs on. */
    private final Map<Class<?>, Map<com.google.firebase.a.b, Executor>> a = new HashMap<>();
    /** Events published before delivery started; null once it has. */
    private Queue<a_2<?>> b = new ArrayDeque<>();
    /** Runs the handlers subscribed without an executor of their own. */
    private final Executor c;

    public q(Executor executor) {
        this.c = o.a(executor, "Null executor");
    }

    @Override
    public synchronized <T> void a(Class<T> type, Executor executor,
                                   com.google.firebase.a.b handler) {
        o.a(type, "Null event type");
        o.a(handler, "Null handler");
        a.computeIfAbsent(type, key -> new LinkedHashMap<>())
                .put(handler, executor != null ? executor : c);
    }

    @Override
    public void a(a_2<?> event) {
        o.a(event, "Null event");
        synchronized (this) {
            if (b != null) {
                b.add(event);
                return;
            }
        }
        b(event);
    }

    /** Starts delivery, first of the events that waited. */
    void a() {
        Queue<a_2<?>> pending;
        synchronized (this) {
            pending = b;
            b = null;
        }
        if (pending != null) {
            for (a_2<?> event : pending) {
                b(event);
            }
        }
    }

    private void b(a_2<?> event) {
        List<Map.Entry<com.google.firebase.a.b, Executor>> handlers;
        synchronized (this) {
            Map<com.google.firebase.a.b, Executor> forType = a.get(event.a);
            if (forType == null) {
                return;
            }
            handlers = new ArrayList<>(forType.entrySet());
        }
        for (Map.Entry<com.google.firebase.a.b, Executor> handler : handlers) {
            handler.getValue().execute(() -> handler.getKey().a(event));
        }
    }
}
