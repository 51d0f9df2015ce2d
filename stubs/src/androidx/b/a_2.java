// Stand-in for AndroidX's ArrayMap: a plain map made with an initial capacity.
package androidx.b;

import java.util.HashMap;

public class a_2<K, V> extends HashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public a_2(int capacity) {
        super(capacity);
    }
}
