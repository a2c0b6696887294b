/*
 * Immutable set of fixed size 1, backed by a map and an entry list; iteration and array copying
 * delegate to the list.
 */
package app.explorer;

import java.util.Iterator;

public final class SingleEntryImmutableSet extends ImmutableSetBase {
    public final transient ImmutableListBase entries;
    public final transient ImmutableMapBase map;

    public SingleEntryImmutableSet(ImmutableMapBase mapR, ImmutableListBase entriesR) {
        this.map = mapR;
        this.entries = entriesR;
    }

    @Override
    public final boolean contains(Object object) {
        // The argument itself is looked up as a map key, and any non-null mapping counts as
        // contained.
        return this.map.get(object) != null;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return this.entries.copyIntoArray(array);
    }

    @Override
    public final Iterator iterator() {
        return this.entries.listIterator(0);
    }

    @Override
    public final int size() {
        return 1;
    }
}
