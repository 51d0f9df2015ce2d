// Stand-in for the ads SDK's settings-manager creator.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class dno {

    public dno(dni factory, Context context) {
    }

    /** Creates the settings manager. */
    public Object a(Context context, boolean remote) {
        return new dpb();
    }
}
