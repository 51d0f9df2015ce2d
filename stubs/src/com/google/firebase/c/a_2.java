// Stand-in for Firebase's provider: gives an instance on demand.
package com.google.firebase.c;

public interface a_2<T> {
    T a();
}
