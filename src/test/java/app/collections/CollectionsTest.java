/*
 * Checks the list and set helpers in CollectionsKt and SetsKt. Empty values must be shared
 * instances. optimizeReadOnlyList and optimizeReadOnlySet must map empty input to that shared
 * empty value and one element to a new read-only copy. Several elements must come back as the same
 * object, and null input must throw NullPointerException.
 */
package app.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class CollectionsTest {

    @Test
    public void listHelpers() {
        // listOf with no arguments must give the very same empty instance, not just an equal list.
        assertSame(CollectionsKt.emptyList(), CollectionsKt.listOf());
        assertTrue(CollectionsKt.emptyList().isEmpty());
        assertEquals(Arrays.asList("a", "b"), CollectionsKt.listOf("a", "b"));

        List<String> one = new ArrayList<>(Collections.singletonList("a"));
        List<String> optimized = CollectionsKt.optimizeReadOnlyList(one);
        // A one-element mutable list is replaced by a new read-only list, so contents stay equal
        // while add must fail.
        assertNotSame(one, optimized);
        assertEquals(one, optimized);
        assertThrows(UnsupportedOperationException.class, () -> optimized.add("b"));
        List<String> several = Arrays.asList("a", "b");
        // With two or more elements the input object is handed back unchanged.
        assertSame(several, CollectionsKt.optimizeReadOnlyList(several));
        assertSame(CollectionsKt.emptyList(), CollectionsKt.optimizeReadOnlyList(new ArrayList<String>()));
        assertThrows(NullPointerException.class, () -> CollectionsKt.optimizeReadOnlyList(null));
    }

    @Test
    public void setHelpers() {
        assertTrue(SetsKt.emptySet().isEmpty());
        Set<String> one = new HashSet<>(Collections.singleton("a"));
        Set<String> optimized = SetsKt.optimizeReadOnlySet(one);
        assertNotSame(one, optimized);
        assertEquals(one, optimized);
        assertThrows(UnsupportedOperationException.class, () -> optimized.add("b"));
        Set<String> several = new HashSet<>(Arrays.asList("a", "b"));
        assertSame(several, SetsKt.optimizeReadOnlySet(several));
        assertSame(SetsKt.emptySet(), SetsKt.optimizeReadOnlySet(new HashSet<String>()));
        assertThrows(NullPointerException.class, () -> SetsKt.optimizeReadOnlySet(null));
    }
}
