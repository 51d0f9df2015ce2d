// Stand-in for the ads SDK's native ad loader: each requested ad is delivered later, on the main
// thread, as a placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.dpx;

public final class AdLoader {
    public final Context a;
    public final Loader b;

    AdLoader(Context context, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        a = context;
        b = new Loader(listener);
    }

    /** Loads ads for a request. */
    public static final class Loader {
        private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        Loader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
        }

        /** Asks for count ads. */
        public void a(dpx request, int count) throws RemoteException {
            Handler main = new Handler(Looper.getMainLooper());
            for (int i = 0; i < count; i++) {
                // Every ad arrives via the main looper and none fails; the real SDK fetches
                // remotely and can fail.
                main.post(() -> listener.onUnifiedNativeAdLoaded(new UnifiedNativeAd()));
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        /**
         * The ad unit id is ignored here.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, listener);
        }
    }
}
