// Stand-in for the ads SDK's interstitial listener.
package com.google.android.gms.ads;

public class b_2 {
    /** The ad has loaded. */
    public void a() {
    }
}
