/*
 * Gives a one-element list from Collections.singletonList, which rejects add, remove and set.
 */
package app.collections;

import java.util.Collections;
import java.util.List;

class CollectionsKtBase {
    /**
     * Returns a read-only list that holds only the given element.
     */
    public static <T> List<T> listOf(T element) {
        return Collections.singletonList(element);
    }
}
