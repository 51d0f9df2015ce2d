// Stand-in for the ads SDK's client factory.
package com.google.android.gms.internal.ads;

public final class dni {
}
