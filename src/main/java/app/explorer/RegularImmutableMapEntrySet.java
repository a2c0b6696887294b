/*
 * Entry-set view of an immutable map: its size comes from the map, membership is answered by map
 * lookup, and iteration and copying go through asList().
 */
package app.explorer;

import java.util.Iterator;
import java.util.Map;

public final class RegularImmutableMapEntrySet extends ImmutableSetBase {
    public final transient ImmutableMapBase map;
    public final transient int size;
    public final transient Object[] entries;

    public RegularImmutableMapEntrySet(ImmutableMapBase mapR, Object[] entriesR) {
        this.map = mapR;
        this.entries = entriesR;
        this.size = mapR.size();
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
            Object k = entry.getKey();
            Object v = entry.getValue();
            // An entry matches only when the map holds an equal value for its key, so an entry
            // with a null value is never contained.
            if (v != null && v.equals(this.map.get(k))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int copyIntoArray(Object[] array) {
        return asList().copyIntoArray(array);
    }

    @Override
    public final Iterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int size() {
        return this.size;
    }
}
