/*
 * Gives a single process-wide a_2 connector that forwards user-property and
 * conditional-user-property calls to one wrapped AppMeasurement. The instance is built lazily
 * under double-checked locking, and conditional properties are converted between a_3 and
 * AppMeasurement.ConditionalUserProperty by helper methods of the internal b class. When
 * firebaseApp.f() is true, creation also subscribes a listener for com.google.firebase.a_2 events
 * and adds the "dataCollectionDefaultEnabled" flag to the startup bundle.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.internal.js;
import com.google.firebase.a.d;
import com.google.firebase.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b implements a_2 {

    /**
     * Volatile so that a thread reading it outside the lock in a(b_2, Context, d) sees a fully
     * built instance, which double-checked locking needs.
     */
    private static volatile a_2 b_3;

    private final AppMeasurement c;
    final Map<String, Object> a;

    private b(AppMeasurement measurement) {
        o.a(measurement);
        this.c = measurement;
        this.a = new ConcurrentHashMap<>();
    }

    /**
     * Later calls return the instance made by the first call, whatever app, context or subscriber
     * they pass; the arguments still go to o.a on every call.
     */
    public static a_2 a(b_2 firebaseApp, Context context,
                        d subscriber) {
        o.a(firebaseApp);
        o.a(context);
        o.a(subscriber);
        o.a(context.getApplicationContext());
        // Checked twice: the outer test skips the lock once the instance exists, and the inner one
        // stops two threads that both saw null from each building one.
        if (b_3 == null) {
            synchronized (b.class) {
                if (b_3 == null) {
                    // Capacity one; the bundle holds at most the single flag and stays empty when
                    // firebaseApp.f() is false.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.f()) {
                        // Runnable::run runs the listener on the publishing thread. It takes the
                        // event payload's boolean and, holding the same class lock, sends it down
                        // one of two paths on the measurement object, chosen by c.c.
                        subscriber.a(com.google.firebase.a_2.class,
                                            Runnable::run,
                                            event -> {
                                                boolean enabled = ((com.google.firebase.a_2) event.b).a;
                                                synchronized (b.class) {
                                                    if (((b)
                                                                    b_3).c.c) {
                                                        ((b) b_3)
                                                                .c
                                                                .b
                                                                .a(enabled);
                                                    } else {
                                                        ((b) b_3)
                                                                .c
                                                                .a
                                                                .d()
                                                                .b(enabled);
                                                    }
                                                }
                                            });
                        bundle.putBoolean(
                                "dataCollectionDefaultEnabled",
                                firebaseApp.e());
                    }
                    // Assigned only after the bundle is complete, so no reader sees the field set
                    // before the measurement object exists.
                    b_3 = new b(AppMeasurement.a(context, bundle));
                }
            }
        }
        return b_3;
    }

    @Override
    public final List<a_3> a(String originEventName,
                             String propertyNamePrefix) {
        List<a_3> conditionalUserProperties = new ArrayList<>();
        // Each AppMeasurement property becomes one a_3 in the same order; no matches give an empty
        // list.
        for (AppMeasurement.ConditionalUserProperty conditionalUserProperty :
                this.c.getConditionalUserProperties(originEventName, propertyNamePrefix)) {
            conditionalUserProperties.add(com.google.firebase.analytics.connector.internal.b.a(
                    conditionalUserProperty));
        }
        return conditionalUserProperties;
    }

    @Override
    public final Map<String, Object> a() {
        // With c.c set, the map comes straight from c.b. Otherwise it is built from the js list,
        // keyed by each property's a field, and a repeated key keeps the last value.
        if (this.c.c) {
            return this.c.b.a(null,
                    null,
                    false);
        } else {
            List<js> firebase =
                    this.c.a.d().A();
            Map<String, Object> userProperties = new androidx.b.a_2<>(firebase.size());
            for (js property : firebase) {
                userProperties.put(property.a, property.a());
            }
            return userProperties;
        }
    }

    @Override
    public final void a(a_3 conditionalUserProperty) {
        // Properties that the internal check rejects are dropped without any error.
        if (!com.google.firebase.analytics.connector.internal.b.a(conditionalUserProperty)) {
            return;
        }
        this.c.setConditionalUserProperty(
                com.google.firebase.analytics.connector.internal.b.b(conditionalUserProperty));
    }

    @Override
    public final void a(String propertyName) {
        this.c.clearConditionalUserProperty(
                propertyName, null, null);
    }

    @Override
    public final int b(String appId) {
        return this.c.getMaxUserProperties(appId);
    }

}
