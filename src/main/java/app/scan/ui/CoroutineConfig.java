/*
 * Creates a shared dispatcher when the class loads, running at most two tasks at once on the IO
 * pool, along with one shared BitmapLruCache.
 */
package app.scan.ui;

import app.storage.BitmapLruCache;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public abstract class CoroutineConfig {
    public static final CoroutineDispatcher ioDispatcher;
    public static final BitmapLruCache lruCache;

    static {
        ioDispatcher = Dispatchers.getIO().limitedParallelism(2);
        lruCache = new BitmapLruCache(8192, 3);
    }
}
