// Stand-in for Firebase Remote Config: parameter values (key -> value) and their fetch time.
package com.google.firebase.remoteconfig.internal;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class f {

    /** Parameter values, every value a String. */
    public final JSONObject values;
    /** SystemClock.elapsedRealtime() when fetched; 0 for values not fetched. */
    public final long fetchTime;

    public f(JSONObject values, long fetchTime) {
        this.values = values;
        // A plain elapsed-realtime long; Firebase's container keeps its fetch time as a Date.
        this.fetchTime = fetchTime;
    }

    public static Builder a() {
        return new Builder();
    }

    public String get(String key) {
        return values.has(key) ? values.optString(key) : null;
    }

    /** Whether other holds the same keys with the same values. */
    public boolean sameValues(f other) {
        if (other == null || other.values.length() != values.length()) {
            return false;
        }
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!get(key).equals(other.get(key))) {
                return false;
            }
        }
        return true;
    }

    public static class Builder {
        private JSONObject values = new JSONObject();

        public Builder a(Map<String, String> map) {
            values = new JSONObject(map);
            return this;
        }

        public f a() throws JSONException {
            return new f(new JSONObject(values.toString()), 0);
        }
    }
}
