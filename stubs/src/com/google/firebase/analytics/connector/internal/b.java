// Stand-in for Firebase's connector helpers: validates conditional user properties, converts them.
package com.google.firebase.analytics.connector.internal;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.connector.a_3;

public final class b {
    private b() {
    }

    public static a_3 a(AppMeasurement.ConditionalUserProperty property) {
        a_3 converted = new a_3();
        converted.origin = property.origin;
        converted.name = property.name;
        converted.value = property.value;
        converted.triggerEventName = property.triggerEventName;
        return converted;
    }

    /** Valid: an origin, a name and a value. */
    public static boolean a(a_3 property) {
        return property != null
                && property.origin != null && !property.origin.isEmpty()
                && property.name != null && !property.name.isEmpty()
                && property.value != null;
    }

    public static AppMeasurement.ConditionalUserProperty b(a_3 property) {
        AppMeasurement.ConditionalUserProperty converted =
                new AppMeasurement.ConditionalUserProperty();
        converted.origin = property.origin;
        converted.name = property.name;
        converted.value = property.value;
        converted.triggerEventName = property.triggerEventName;
        return converted;
    }
}
