/*
 * Checks under Robolectric how the runtime built by runtime() hands out single values and sets,
 * when it calls factories, and when it refuses definitions whose needs are unmet, undeclared or
 * cyclic. Every runtime runs the work handed to it on the calling thread, so events and factories
 * take effect before the next assertion. The last test drives the analytics connector through such
 * a runtime. It publishes an event first, then checks which conditional user properties the
 * connector keeps, filters, clears and caps.
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.analytics.connector.a_3;
import com.google.firebase.b.c;
import com.google.firebase.components.b;
import com.google.firebase.components.i;
import com.google.firebase.components.n;
import com.google.firebase.components.t;
import com.google.firebase.components.u;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInternalsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runnable::run makes any work the runtime hands off run at once on the caller's thread, which
     * keeps the order of recorded effects fixed for the assertions.
     */
    private static i runtime(b<?>... components) {
        return new i(Runnable::run, Collections.emptyList(), components);
    }

    /**
     * Builds a definition marked with b() whose factory returns value; the first test expects two
     * of these for one type to come back together from runtime.d.
     */
    private static b<CharSequence> member(String value) {
        return b.a(CharSequence.class).b().a(container -> value).a();
    }

    @Test
    public void runtimeServesValuesAndSetsAndDeliversQueuedEventsAfterEagerComponents() {
        List<Object> seen = new ArrayList<>();
        // Declares a need for com.google.firebase.a.d and uses c(), which the third test shows
        // makes the factory run even when runtime.a is given false.
        b<Runnable> eager = b.a(Runnable.class).a(n.b(com.google.firebase.a.d.class)).c()
                .a(container -> {
                    // Subscribing before recording "eager" puts the handler in place before
                    // runtime.a(true) flushes the held event, so the list ends as eager then
                    // queued.
                    container.a(com.google.firebase.a.d.class)
                            .a(String.class, null, event -> seen.add(event.b));
                    seen.add("eager");
                    return () -> { };
                }).a();
        // The null entry sits among real definitions; construction is expected to go through with
        // it.
        i runtime = runtime(b.a(context, Context.class), com.google.firebase.b.a_2.a(), eager,
                null, member("x"), member("y"));

        // Published before runtime.a(true), so the empty list on the next line shows the event was
        // held rather than delivered.
        runtime.c(com.google.firebase.a.c.class).a()
                .a(new com.google.firebase.a.a_2<>(String.class, "queued"));
        assertTrue(seen.isEmpty());
        runtime.a(true);
        assertEquals(Arrays.asList("eager", "queued"), seen);

        // Asking twice for c yields the same a_2 object, so the factory is not called again for
        // this definition.
        c heartbeat = runtime.c(c.class).a();
        assertTrue(heartbeat instanceof com.google.firebase.b.a_2);
        assertSame(heartbeat, runtime.c(c.class).a());
        assertEquals(Set.of("x", "y"), runtime.d(CharSequence.class).a());
        // A set type that nothing registers gives an empty set, the same object for Integer and
        // Long, while a single-value request for an unregistered type gives null.
        assertTrue(runtime.d(Integer.class).a().isEmpty());
        assertSame(runtime.d(Integer.class), runtime.d(Long.class));
        assertNull(runtime.c(Integer.class));
    }

    @Test
    public void unmetUndeclaredAndCyclicDependenciesAreRefused() {
        // No Context, or a Context only as a set member, leaves the heartbeat's dependency unmet.
        for (b<?> contextComponent : Arrays.<b<?>>asList(null,
                b.a(Context.class).b().a(container -> context).a())) {
            t error = assertThrows(t.class,
                    () -> runtime(com.google.firebase.b.a_2.a(), contextComponent));
            assertTrue(error.getMessage().contains(Context.class.getName()));
        }

        i runtime = runtime(b.a(context, Context.class), b.a("provided", String.class));
        // The runtime does provide String, but u built around the heartbeat definition is expected
        // to throw t because that definition never lists String among its needs.
        assertThrows(t.class, () -> new u(com.google.firebase.b.a_2.a(), runtime).a(String.class));

        // first needs CharSequence and second needs Runnable, so each waits on the other and
        // building the runtime must fail with t.
        b<Runnable> first = b.a(Runnable.class).a(n.b(CharSequence.class))
                .a(container -> null).a();
        b<CharSequence> second = b.a(CharSequence.class).a(n.b(Runnable.class))
                .a(container -> null).a();
        assertThrows(t.class, () -> runtime(first, second));
    }

    @Test
    public void withoutEventsOnlyAlwaysEagerComponentsAreCreatedAndEachOnce() {
        List<String> created = new ArrayList<>();
        // One definition marked c(), one marked d() and one unmarked show which factories each
        // call to runtime.a triggers.
        i runtime = runtime(
                b.a(Runnable.class).c().a(container -> {
                    created.add("always");
                    return () -> { };
                }).a(),
                b.a(CharSequence.class).d().a(container -> {
                    created.add("default app");
                    return "";
                }).a(),
                b.a(Number.class).a(container -> {
                    created.add("lazy");
                    return 0;
                }).a());
        // With false only the c() factory runs; the later true call adds the d() factory without
        // running the c() one again, and the unmarked one never runs.
        runtime.a(false);
        assertEquals(List.of("always"), created);
        runtime.a(true);
        assertEquals(List.of("always", "default app"), created);
    }

    @Test
    public void analyticsConnectorKeepsConditionalUserProperties() {
        // The connector is a process-wide singleton: this is the only test that makes it.
        i runtime = runtime();
        runtime.a(true);
        b_2 app = new b_2(true, false);
        // Getting the connector twice with the same arguments must give one shared instance.
        com.google.firebase.analytics.connector.a_2 connector = com.google.firebase.analytics
                .connector.b.a(app, context, runtime.c(com.google.firebase.a.d.class).a());
        assertSame(connector, com.google.firebase.analytics.connector.b.a(app, context,
                runtime.c(com.google.firebase.a.d.class).a()));

        connector.a(property("app", "level", 3L, null));
        assertTrue(connector.a("app", "").isEmpty()); // collection is off by default
        // Publishing this event before the remaining calls is what lets the same level property be
        // kept on the next attempt.
        runtime.c(com.google.firebase.a.c.class).a()
                .a(new com.google.firebase.a.a_2<>(a_2.class, new a_2(true)));

        connector.a(property("app", "level", 3L, null));
        connector.a(property("app", "lives", 5L, "level_up"));
        connector.a(property("app", "coins", 7L, null));
        connector.a(property("other", "level_max", 9L, null));
        connector.a(property("app", "invalid", null, null));
        // Prefix l within origin app: coins fails the prefix, level_max has the other origin and
        // invalid has a null value, which leaves level and lives.
        assertEquals(List.of("level", "lives"), names(connector.a("app", "l")));
        // The map holds level, coins and level_max but not lives, the one with a trigger name, nor
        // invalid with its null value.
        assertEquals(Map.of("level", 3L, "coins", 7L, "level_max", 9L), connector.a());

        // Clearing level drops it from both the app list and the map while lives and coins stay.
        connector.a("level");
        assertEquals(List.of("lives", "coins"), names(connector.a("app", "")));
        assertEquals(Map.of("coins", 7L, "level_max", 9L), connector.a());

        // Three properties are stored before the loop (lives, coins, level_max); adding max+1 more
        // must leave exactly max across both origins, so the count is capped at what b returns.
        int max = connector.b("app-id");
        for (int index = 0; index <= max; index++) {
            connector.a(property("app", "extra" + index, index, "never"));
        }
        assertEquals(max, connector.a("app", "").size() + connector.a("other", "").size());
    }

    /**
     * Fills the four fields the connector calls read; value may be null to build a property the
     * connector should not keep.
     */
    private static a_3 property(String origin, String name, Object value, String trigger) {
        a_3 property = new a_3();
        property.origin = origin;
        property.name = name;
        property.value = value;
        property.triggerEventName = trigger;
        return property;
    }

    private static List<String> names(List<a_3> properties) {
        return properties.stream().map(property -> property.name).collect(Collectors.toList());
    }
}
