// Stand-in for Firebase's event publisher: publishes an event to the subscribers of its type.
package com.google.firebase.a;

public interface c {
    void a(a_2<?> event);
}
