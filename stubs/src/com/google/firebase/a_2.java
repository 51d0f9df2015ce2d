// Stand-in for Firebase's data-collection default change: the event payload, a = now enabled.
package com.google.firebase;

public final class a_2 {
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
