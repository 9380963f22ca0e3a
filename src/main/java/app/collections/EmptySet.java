/*
 * Holds one shared empty set whose size is always zero and whose iterator is
 * Collections.emptyIterator, so AbstractSet's contains, equals and hashCode find no elements.
 */
package app.collections;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

/**
 * The shared read-only empty set. It is raw so that it stands for a set of any element type.
 */
final class EmptySet extends AbstractSet implements Serializable {
    public static final EmptySet INSTANCE = new EmptySet();

    private EmptySet() {
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }
}
