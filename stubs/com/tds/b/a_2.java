// Stand-in for the obfuscated protobuf-lite runtime's AbstractMessageLite; only its addAll
// helper for repeated fields is used.
package com.tds.b;

import java.util.Collection;

public final class a_2 {

    private a_2() {
    }

    /** Appends every value to list. */
    public static <T> void a(Iterable<T> values, Collection<? super T> list) {
        for (T value : values) {
            list.add(value);
        }
    }
}
