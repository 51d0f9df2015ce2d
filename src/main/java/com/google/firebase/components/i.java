/*
 * Builds a component container. It gathers its own q event component, every registrar's components
 * and the non-null extras, wraps each factory in an s provider, and indexes those providers by
 * type. Components whose c() is true fill the single-provider map and must cover every kind-1
 * dependency, or construction throws t; the rest are grouped per type into set providers.
 * a(boolean) then forces creation of selected components and finally calls e.a().
 */
package com.google.firebase.components;

import com.google.android.gms.common.internal.o;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class i extends a_2 {
    /**
     * Shared by all instances and returned by d(Class) for any type that no set component lists.
     */
    private static final com.google.firebase.c.a_2<Set<Object>> a;

    private final Map<b<?>, s<?>> b_3;
    private final Map<Class<?>, s<?>> c = new HashMap<>();
    private final Map<Class<?>, s<Set<?>>> d = new HashMap<>();
    private final q e;

    static {
        a = l.b();
    }

    public i(Executor executor, Iterable<h> componentRegistrars, b<?>... additionalComponents) {
        this.b_3 = new HashMap<>();
        this.e = new q(executor);

        List<b<?>> components = new ArrayList<>();
        // Registers the container's own q as a component for q, com.google.firebase.a.d and
        // com.google.firebase.a.c, so other components can depend on those types.
        components.add(b.a(e, q.class, com.google.firebase.a.d.class, com.google.firebase.a.c.class));

        for (h registrar : componentRegistrars) {
            components.addAll(registrar.getComponents());
        }

        // Every additional component passed is taken into account; null entries are skipped.
        for (int index = 0; index < additionalComponents.length; index++) {
            b<?> component = additionalComponents[index];
            if (component != null) {
                components.add(component);
            }
        }

        // m.a sees the complete list, extras included, before any provider exists.
        m.a(components);
        for (b<?> component : components) {
            // The factory is only captured here, not run; when invoked it receives a u built from
            // the component and this container.
            b_3.put(component, new s<>(() -> component.c_3.a(new u(component, i.this))));
        }
        a();
        b();
    }

    private void a() {
        // If two single components list the same interface, the later put wins, and HashMap
        // iteration order decides which one is later.
        for (Map.Entry<b<?>, s<?>> componentProvider : b_3
                .entrySet()) {
            b<?> component = componentProvider.getKey();
            if (component.c()) {
                s<?> provider = componentProvider.getValue();
                for (Class<?> providedInterface : component.a) {
                    c.put(providedInterface, provider);
                }
            }
        }

        for (b<?> component : b_3.keySet()) {
            for (n dependency : component.b) {
                // Only dependencies of kind 1 have to be satisfied.
                if (dependency.b == 1 && !c.containsKey(dependency.a)) {
                    throw new t(String.format("Unsatisfied dependency for component %s: %s", component, dependency.a));
                }
            }
        }
    }

    /** Registers all set providers. */
    private void b() {
        Map<Class<?>, Set<s<?>>> setBuilderByType = new HashMap<>();
        for (Map.Entry<b<?>, s<?>> componentProvider :
                b_3.entrySet()) {
            b<?> component = componentProvider.getKey();

            if (!component.c()) {
                s<?> provider = componentProvider.getValue();

                for (Class<?> type : component.a) {
                    if (!setBuilderByType.containsKey(type)) {
                        setBuilderByType.put(type, new HashSet<>());
                    }

                    setBuilderByType.get(type).add(provider);
                }
            }
        }

        for (Map.Entry<Class<?>, Set<s<?>>> entry : setBuilderByType.entrySet()) {
            final Set<s<?>> value = entry.getValue();
            // Each call asks every grouped provider for its value and returns a fresh unmodifiable
            // set, so equal values from different providers collapse into one element.
            d.put(entry.getKey(), new s<>(() -> {
                Set<Object> result = new HashSet<>();
                for (s<?> provider : value) {
                    result.add(provider.a());
                }
                return Collections.unmodifiableSet(result);
            }));
        }
    }

    public final void a(boolean eventsRegistered) {
        for (Map.Entry<b<?>, s<?>> entry : b_3.entrySet()) {
            b<?> component = entry.getKey();
            s<?> provider = entry.getValue();
            // Components with a() true are always created; those with b() true only when
            // eventsRegistered is true, so passing false creates just the a() ones.
            if (component.a() || (component.b() && eventsRegistered)) {
                provider.a();
            }
        }
        e.a();
    }

    @Override
    public final <T> com.google.firebase.c.a_2<T> c(Class<T> anInterface) {
        o.a(anInterface, "Null interface requested.");
        // Returns null when no single component provides the interface.
        return (com.google.firebase.c.a_2<T>) c.get(anInterface);
    }

    @Override
    public final <T> com.google.firebase.c.a_2<Set<T>> d(Class<T> type) {
        s<Set<?>> provider = d.get(type);
        if (provider != null) {
            return (com.google.firebase.c.a_2) provider;
        }
        return (com.google.firebase.c.a_2) a;
    }
}
