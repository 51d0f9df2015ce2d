// Stand-in for Firebase's conditional user property: origin, name, value and trigger event name.
package com.google.firebase.analytics.connector;

public class a_3 {
    public String origin;
    public String name;
    public Object value;
    /** The event that makes the property active; with none, it is active at once. */
    public String triggerEventName;
}
