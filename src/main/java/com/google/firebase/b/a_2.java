/*
 * Declares a component for interface c that needs a Context; its factory takes the Context from
 * the container and builds a_2 around d.a(context).
 */
package com.google.firebase.b;

import android.content.Context;

import com.google.firebase.components.n;

public final class a_2 implements c {

    private d a;

    a_2(Context context) {
        this.a = d.a(context);
    }

    public static com.google.firebase.components.b<c> a() {
        return com.google.firebase.components.b.a(c.class)
                .a(n.b(Context.class))
                .a(container -> new a_2(container.a(Context.class)))
                .a();
    }
}
