// Stand-in for Firebase's component registrar: a source of components for the runtime.
package com.google.firebase.components;

import java.util.List;

public interface h {
    List<b<?>> getComponents();
}
