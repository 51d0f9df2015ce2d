// Stand-in for the Firebase app: whether it is the default app and its data-collection default.
package com.google.firebase;

public class b_2 {
    private final boolean a;
    private final boolean b;

    public b_2(boolean isDefaultApp, boolean dataCollectionDefaultEnabled) {
        this.a = isDefaultApp;
        this.b = dataCollectionDefaultEnabled;
    }

    /** Whether data collection is on by default. */
    public boolean e() {
        return b;
    }

    /** Whether this is the default app. */
    public boolean f() {
        return a;
    }
}
