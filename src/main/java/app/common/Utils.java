package app.common;

import app.explorer.ChainTag;
import java.util.HashMap;
import java.util.Map;

/** Field property maps as the Wrap encoders build them (see ClassChainRegistry). */
public abstract class Utils {
    public static HashMap pair(Class type, Object config) {
        return ClassChainRegistry.mapOf(type, config);
    }

    public static ChainTag withIndex(HashMap previous, int tag) {
        ClassChainRegistry.seal(previous);
        return new ChainTag(tag);
    }

    public static Map commit(HashMap properties) {
        return ClassChainRegistry.seal(properties);
    }
}
