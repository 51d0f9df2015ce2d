// Stand-in for Firebase's lazy provider: calls its provider once, on first use, keeps the result.
package com.google.firebase.components;

final class s<T> implements com.google.firebase.c.a_2<T> {
    private static final Object a = new Object();

    private volatile Object b = a;
    private com.google.firebase.c.a_2<T> c;

    s(com.google.firebase.c.a_2<T> provider) {
        this.c = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T a() {
        Object result = b;
        if (result == a) {
            synchronized (this) {
                result = b;
                if (result == a) {
                    result = c.a();
                    b = result;
                    c = null;
                }
            }
        }
        return (T) result;
    }
}
