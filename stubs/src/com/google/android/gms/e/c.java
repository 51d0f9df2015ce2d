// Stand-in for Play Services Tasks: OnCompleteListener.
package com.google.android.gms.e;

public interface c<T> {
    void a(h<T> task);
}
