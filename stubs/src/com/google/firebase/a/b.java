// Stand-in for Firebase's event handler: called with each event of the type it subscribed to.
package com.google.firebase.a;

public interface b {
    void a(a_2<?> event);
}
