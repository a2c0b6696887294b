package app.common;

import app.explorer.ChainStep;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds field property maps: one property type mapped to its config, then sealed into a read-only
 * copy.
 */
public abstract class ClassChainRegistry {
    public static HashMap mapOf(Class type, Object config) {
        HashMap map = new HashMap();
        map.put(type, config);
        return map;
    }

    public static Map unmodifiable(HashMap properties) {
        return Collections.unmodifiableMap(new HashMap(properties));
    }

    /** Seals the properties of one field. */
    public static Map seal(HashMap properties) {
        return unmodifiable(properties);
    }

    /** Seals the previous field's properties and starts the config of the next field, with its tag. */
    public static ChainStep withTag(HashMap previous, int tag) {
        seal(previous);
        return new ChainStep(tag);
    }
}
