// Stand-in for Firebase's empty set provider: one shared provider of the empty set.
package com.google.firebase.components;

import java.util.Collections;
import java.util.Set;

final class l {
    private static final com.google.firebase.c.a_2<Set<Object>> a = Collections::emptySet;

    private l() {
    }

    static com.google.firebase.c.a_2<Set<Object>> b() {
        return a;
    }
}
