// Stand-in for Firebase's event subscriber: registers a handler for events of a type.
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface d {
    /** The handler runs on executor, or on the bus's own executor when executor is null. */
    <T> void a(Class<T> type, Executor executor, b handler);
}
