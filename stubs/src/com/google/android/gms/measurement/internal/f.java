// Stand-in for Play services' property store: conditional and active user properties, in memory.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.measurement.AppMeasurement.ConditionalUserProperty;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class f {
    /** The most conditional user properties kept; a new name beyond it is dropped. */
    public static final int MAX_PROPERTIES = 25;

    private final Map<String, ConditionalUserProperty> a = new LinkedHashMap<>();
    private final Map<String, js> b = new LinkedHashMap<>();
    private boolean c;

    public f(boolean collectionEnabled) {
        this.c = collectionEnabled;
    }

    /** Turns data collection on or off; while off, properties set are dropped. */
    public synchronized void b(boolean enabled) {
        c = enabled;
    }

    /** The active user properties. */
    public synchronized List<js> A() {
        return new ArrayList<>(b.values());
    }

    /** Keeps the property; one with no trigger event name is active at once. */
    public synchronized void a(ConditionalUserProperty property) {
        if (!c || (!a.containsKey(property.name) && a.size() >= MAX_PROPERTIES)) {
            return;
        }
        a.put(property.name, property);
        if (property.triggerEventName == null || property.triggerEventName.isEmpty()) {
            b.put(property.name, new js(property.name, property.value));
        } else {
            b.remove(property.name);
        }
    }

    /** The properties of origin whose names start with namePrefix; null matches any. */
    public synchronized List<ConditionalUserProperty> a(String origin, String namePrefix) {
        List<ConditionalUserProperty> matching = new ArrayList<>();
        for (ConditionalUserProperty property : a.values()) {
            if ((origin == null || origin.equals(property.origin))
                    && (namePrefix == null || property.name.startsWith(namePrefix))) {
                matching.add(property);
            }
        }
        return matching;
    }

    /** Clears the property of that name, and the user property it set. */
    public synchronized void c(String name) {
        a.remove(name);
        b.remove(name);
    }
}
