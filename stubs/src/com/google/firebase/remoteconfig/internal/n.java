// Stand-in for Firebase Remote Config: reads the defaults from res/xml/remote_config_defaults.xml.
package com.google.firebase.remoteconfig.internal;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class n {

    /** The defaults as key -> value; empty if the resource is missing or unreadable. */
    public static Map<String, String> a(Context context) {
        Map<String, String> defaults = new HashMap<>();
        // Looked up by the resource name, where Firebase's parser is handed a resource id.
        int id = context.getResources()
                .getIdentifier("remote_config_defaults", "xml", context.getPackageName());
        if (id == 0) {
            Log.w("FirebaseRemoteConfig", "No remote_config_defaults xml resource.");
            return defaults;
        }
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                    event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    } else if ("value".equals(tag)) {
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        defaults.put(key, value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            Log.e("FirebaseRemoteConfig", "Could not read the defaults xml.", e);
            // Entries read before the error are dropped; Firebase's parser returns them.
            return new HashMap<>();
        }
        return defaults;
    }
}
