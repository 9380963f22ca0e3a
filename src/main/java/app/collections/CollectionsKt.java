package app.collections;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

class CollectionsKt extends CollectionsKtBase{
    public static void throwIndexOverflow()  {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Returns an empty read-only list.
     */
    public static final <T> List<T> emptyList() {
        return EmptyList.INSTANCE;
    }

    /**
     * Returns a list backed by the given elements, or the empty list if there are none.
     */

    public static <T> List<T> listOf( T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Zero elements return the shared EmptyList instance instead of a new list.
        return elements.length > 0 ? ArraysUtilities.asList(elements) : CollectionsKt.emptyList();
    }

    /**
     * Returns the empty list for an empty list, a single-element list for a list of one element,
     * and the given list otherwise.
     */

    public static <T> java.util.List<T> optimizeReadOnlyList(java.util.List<? extends T> list ) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        int size = list.size();
        Object result;
        // Size 0 gives the shared empty list and size 1 a new single-element list. Larger lists
        // are returned as the same instance.
        if (size != 0) {
            if (size == 1) {
                result = CollectionsKtBase.listOf(list.get(0));
            } else {
                result = list;
            }
        } else {
            result = CollectionsKt.emptyList();
        }

        return (List<T>) result;
    }
}
