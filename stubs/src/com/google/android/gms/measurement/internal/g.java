// Stand-in for Play services' measurement service proxy: the calls b.java makes when it is in use.
package com.google.android.gms.measurement.internal;

import java.util.Map;

public interface g {
    void a(boolean dataCollectionEnabled);

    Map<String, Object> a(String origin, String namePrefix, boolean includeInternal);
}
