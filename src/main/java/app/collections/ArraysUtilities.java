/*
 * Wraps Arrays.asList, so the list writes through to the array and cannot change size.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

class ArraysUtilities {
    /**
     * Returns a list backed by the given array.
     */
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
