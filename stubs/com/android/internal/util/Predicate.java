// Stand-in for the Android platform interface com.android.internal.util.Predicate: Fresco 1.5.0 uses it, and SDK 35 no longer has it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
