/*
 * Gives a one-element set from Collections.singleton, which is immutable and accepts a null
 * element.
 */
package app.collections;

import java.util.Collections;
import java.util.Set;

class SetsKtBase {
    /**
     * Returns a read-only set that holds only the given element.
     */
    public static <T> Set<T> setOf(T element) {
        return Collections.singleton(element);
    }
}
