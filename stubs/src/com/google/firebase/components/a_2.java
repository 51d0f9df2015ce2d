// Stand-in for Firebase's component container: gives the provider of an interface or of a set.
package com.google.firebase.components;

import java.util.Set;

public abstract class a_2 {

    /** Returns the instance of anInterface, or null when nothing provides it. */
    public <T> T a(Class<T> anInterface) {
        com.google.firebase.c.a_2<T> provider = c(anInterface);
        return provider == null ? null : provider.a();
    }

    public abstract <T> com.google.firebase.c.a_2<T> c(Class<T> anInterface);

    public abstract <T> com.google.firebase.c.a_2<Set<T>> d(Class<T> anInterface);
}
