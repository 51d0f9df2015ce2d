// Stand-in for Firebase's component: interfaces, dependencies, factory, kind and eagerness.
package com.google.firebase.components;

import com.google.android.gms.common.internal.o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The builder accepts a dependency on an interface the component itself provides, and lets the
 * eagerness be set more than once, while Firebase's Component.Builder throws
 * IllegalArgumentException for the first and IllegalStateException for the second.
 */
public final class b<T> {
    /** The interfaces the component provides. */
    final Set<Class<? super T>> a;
    /** What the component depends on. */
    final Set<n> b;
    /** Makes the component's instance. */
    final f<T> c_3;
    /** True for a value component, false for a member of the set of its interfaces. */
    private final boolean d;
    /** 0 lazy, 1 always eager, 2 eager only for the default app. */
    private final int e;

    private b(Set<Class<? super T>> interfaces, Set<n> dependencies, f<T> factory, boolean value,
              int eagerness) {
        this.a = Collections.unmodifiableSet(new HashSet<>(interfaces));
        this.b = Collections.unmodifiableSet(new HashSet<>(dependencies));
        this.c_3 = factory;
        this.d = value;
        this.e = eagerness;
    }

    /** Whether the component is always created eagerly. */
    public boolean a() {
        return e == 1;
    }

    /** Whether the component is created eagerly for the default app. */
    public boolean b() {
        return e == 2;
    }

    /** Whether the component is a value rather than a member of a set. */
    public boolean c() {
        return d;
    }

    /** A lazy value component that always gives instance, under type and moreTypes. */
    @SafeVarargs
    public static <T> b<T> a(T instance, Class<T> type, Class<? super T>... moreTypes) {
        o.a(instance, "Null instance");
        a<T> builder = a(type);
        for (Class<? super T> moreType : moreTypes) {
            builder.a.add(o.a(moreType, "Null interface"));
        }
        return builder.a(container -> instance).a();
    }

    /** A builder of a component providing type: a lazy value unless told otherwise. */
    public static <T> a<T> a(Class<T> type) {
        return new a<>(type);
    }

    @Override
    public String toString() {
        return "Component" + a;
    }

    public static final class a<T> {
        private final Set<Class<? super T>> a = new HashSet<>();
        private final Set<n> b = new HashSet<>();
        private f<T> c;
        private boolean d = true;
        private int e;

        private a(Class<T> type) {
            a.add(o.a(type, "Null interface"));
        }

        public a<T> a(n dependency) {
            b.add(o.a(dependency, "Null dependency"));
            return this;
        }

        public a<T> a(f<T> factory) {
            c = o.a(factory, "Null factory");
            return this;
        }

        /** Makes the component a member of the set of its interfaces. */
        public a<T> b() {
            d = false;
            return this;
        }

        /** Makes the component always eager. */
        public a<T> c() {
            e = 1;
            return this;
        }

        /** Makes the component eager for the default app. */
        public a<T> d() {
            e = 2;
            return this;
        }

        public b<T> a() {
            o.a(c, "Missing factory");
            return new b<>(a, b, c, d, e);
        }
    }
}
