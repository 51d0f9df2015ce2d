// Stand-in for Play Services Tasks: Continuation, given the finished previous task.
package com.google.android.gms.e;

public interface a<T, R> {
    R a(h<T> task) throws Exception;
}
