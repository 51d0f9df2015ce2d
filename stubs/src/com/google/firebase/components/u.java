// Stand-in for Firebase's restricted container: serves one component only the types it declared.
package com.google.firebase.components;

import java.util.HashSet;
import java.util.Set;

public final class u extends a_2 {
    private final Set<Class<?>> a = new HashSet<>();
    private final a_2 b;

    public u(b<?> component, a_2 container) {
        for (n dependency : component.b) {
            a.add(dependency.a);
        }
        this.b = container;
    }

    @Override
    public <T> com.google.firebase.c.a_2<T> c(Class<T> anInterface) {
        b(anInterface);
        return b.c(anInterface);
    }

    @Override
    public <T> com.google.firebase.c.a_2<Set<T>> d(Class<T> anInterface) {
        b(anInterface);
        return b.d(anInterface);
    }

    /** Throws t for a type the component did not declare as a dependency. */
    private void b(Class<?> anInterface) {
        if (!a.contains(anInterface)) {
            throw new t("Undeclared dependency requested: " + anInterface.getName());
        }
    }
}
