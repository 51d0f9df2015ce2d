// Stand-in for the ads SDK's settings manager: start-up ends later on the main thread, and then
// runs the wrapped Runnable it was given.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.b.b;

public final class dpb {
    js adapterCreator;
    dqv configuration;

    public void a(js adapterCreator) throws RemoteException {
        this.adapterCreator = adapterCreator;
    }

    /** Starts the SDK. */
    public void a() throws RemoteException {
    }

    /** Starts with an app id; the wrapped Runnable runs when start-up ends. */
    public void a(String appId, b onStarted) throws RemoteException {
        new Handler(Looper.getMainLooper()).post((Runnable) onStarted.a);
    }

    public void a(dqv configuration) throws RemoteException {
        this.configuration = configuration;
    }
}
