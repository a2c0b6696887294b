package app.compat;

import android.util.TypedValue;
import java.util.WeakHashMap;

/** Shared state of the color state list cache: its lock, the per-key entries and a per-thread TypedValue. */
public abstract class ColorStateListCache {
    public static final Object lock = new Object();
    public static final WeakHashMap caches = new WeakHashMap(0);
    public static final ThreadLocal typedValue = new ThreadLocal();
}
