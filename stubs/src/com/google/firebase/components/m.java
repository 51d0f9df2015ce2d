// Stand-in for Firebase's cycle check: refuses components whose dependencies form a cycle.
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two value components that provide the same interface pass this check, while Firebase's cycle
 * detector refuses them with IllegalArgumentException.
 */
final class m {
    private m() {
    }

    /** Throws t when a component depends, directly or through others, on itself. */
    static void a(List<b<?>> components) {
        Map<Class<?>, List<b<?>>> providers = new HashMap<>();
        for (b<?> component : components) {
            for (Class<?> type : component.a) {
                providers.computeIfAbsent(type, key -> new ArrayList<>()).add(component);
            }
        }
        // Absent: not visited yet; FALSE: on the current path; TRUE: done.
        Map<b<?>, Boolean> visited = new HashMap<>();
        for (b<?> component : components) {
            a(component, providers, visited);
        }
    }

    private static void a(b<?> component, Map<Class<?>, List<b<?>>> providers,
                          Map<b<?>, Boolean> visited) {
        Boolean done = visited.get(component);
        if (done != null) {
            if (!done) {
                throw new t("Dependency cycle through " + component);
            }
            return;
        }
        visited.put(component, false);
        for (n dependency : component.b) {
            for (b<?> provider : providers.getOrDefault(dependency.a, Collections.emptyList())) {
                a(provider, providers, visited);
            }
        }
        visited.put(component, true);
    }
}
