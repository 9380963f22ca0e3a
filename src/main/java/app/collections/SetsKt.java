package app.collections;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

class SetsKt extends SetsKtBase {
    /**
     * Returns an empty read-only set.
     */

    public static final <T> Set<T> emptySet() {
        return EmptySet.INSTANCE;
    }

    /**
     * Returns the empty set for an empty set, a single-element set for a set of one element,
     * and the given set otherwise.
     */

    public static final <T> Set<T> optimizeReadOnlySet( Set<? extends T> set) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        int size = set.size();
        // Size 0 gives the shared empty set and size 1 a new single-element set. Larger sets are
        // returned as the same instance.
        return (Set<T>) (size != 0 ? (size != 1 ? set : SetsKtBase.setOf(set.iterator().next())) : SetsKt.emptySet());
    }
}
