// Stand-in for the ads SDK's interstitial ad: it "loads" later on the main thread, and shows a
// full-screen placeholder that back dismisses.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class h {

    /** The full-screen ad. */
    public static final class Ad extends Dialog {
        Ad(Context context) {
            super(context, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
            setContentView(AdPlaceholder.create(context));
        }

        /** Shows the ad. */
        public void b() {
            show();
        }
    }

    public final Ad a;
    private b_2 listener;

    public h(Context context) {
        a = new Ad(context);
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
    }

    /** Loads an ad; the listener hears when it has loaded. */
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a();
            }
        });
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }
}
