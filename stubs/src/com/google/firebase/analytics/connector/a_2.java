// Stand-in for Firebase's analytics connector interface: the five calls that b implements.
package com.google.firebase.analytics.connector;

import java.util.List;
import java.util.Map;

/**
 * Lacks the real AnalyticsConnector's logEvent and setUserProperty calls.
 */
public interface a_2 {
    /** The conditional user properties of originEventName whose names start with the prefix. */
    List<a_3> a(String originEventName, String propertyNamePrefix);

    /** The user properties by name. */
    Map<String, Object> a();

    /** Sets a conditional user property. */
    void a(a_3 conditionalUserProperty);

    /** Clears the conditional user property of that name. */
    void a(String propertyName);

    /** The most conditional user properties the app may have. */
    int b(String appId);
}
