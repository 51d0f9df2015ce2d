// Stand-in for Play services' AppMeasurement: keeps user properties in memory, in this process.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.internal.e;
import com.google.android.gms.measurement.internal.f;
import com.google.android.gms.measurement.internal.g;

import java.util.List;

/**
 * clearConditionalUserProperty ignores the clear event name and parameters, so clearing logs no
 * event, unlike AppMeasurement, which logs that event.
 */
public class AppMeasurement {
    /** The measurement running in this process. */
    public final e a;
    /** The measurement running in a service, used when c is true; there is none here. */
    public final g b;
    /** Whether calls go to b rather than a. */
    public final boolean c;

    private AppMeasurement(e inProcess) {
        this.a = inProcess;
        this.b = null;
        this.c = false;
    }

    /** Data collection starts as the bundle's "dataCollectionDefaultEnabled", else enabled. */
    public static AppMeasurement a(Context context, Bundle bundle) {
        o.a(context);
        boolean enabled = bundle == null || bundle.getBoolean("dataCollectionDefaultEnabled", true);
        return new AppMeasurement(new e(new f(enabled)));
    }

    public List<ConditionalUserProperty> getConditionalUserProperties(String origin,
                                                                       String namePrefix) {
        return a.d().a(origin, namePrefix);
    }

    public void setConditionalUserProperty(ConditionalUserProperty property) {
        a.d().a(o.a(property));
    }

    public void clearConditionalUserProperty(String name, String clearEventName,
                                             Bundle clearEventParams) {
        a.d().c(name);
    }

    /** The same for every app id. */
    public int getMaxUserProperties(String appId) {
        return f.MAX_PROPERTIES;
    }

    public static class ConditionalUserProperty {
        public String origin;
        public String name;
        public Object value;
        /** The event that makes the property active; with none, it is active at once. */
        public String triggerEventName;
    }
}
