// Stand-in for Play Services Tasks: SuccessContinuation, given the previous task's result.
package com.google.android.gms.e;

public interface g<T, R> {
    h<R> a(T result) throws Exception;
}
