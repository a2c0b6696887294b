/*
 * Java statics that forward to app.common.ClassChainRegistry's mapOf, withTag and seal; concat
 * joins its five parts in order, so ("a", 1, "b", 2, "c") gives "a1b2c".
 */
package shared;

import java.util.HashMap;
import java.util.Map;

/** Field property maps as the Config encoders build them (see app.common.ClassChainRegistry). */
public abstract class ClassChainRegistry {
    public static HashMap link(Class type, Object config) {
        return app.common.ClassChainRegistry.mapOf(type, config);
    }

    public static Object withIndex(HashMap previous, int tag) {
        return app.common.ClassChainRegistry.withTag(previous, tag);
    }

    public static Map register(HashMap properties) {
        return app.common.ClassChainRegistry.seal(properties);
    }

    public static String concat(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }
}
