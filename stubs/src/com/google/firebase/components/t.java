// Stand-in for Firebase's dependency exception: a component's dependency cannot be met.
package com.google.firebase.components;

public class t extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public t(String message) {
        super(message);
    }
}
