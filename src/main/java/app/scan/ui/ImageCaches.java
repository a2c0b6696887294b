package app.scan.ui;

import app.storage.BitmapLruCache;

import kotlin.ranges.RangesKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Both caches are built once, when the class loads. For example, a 256 MiB heap gives 262144 KiB /
 * 8 = 32768 for the bitmap pool.
 */
public abstract class ImageCaches {

    public static final CoroutineDispatcher memoryCache = Dispatchers.getIO().limitedParallelism(4);

    /** Bitmap LRU sized at 1/8 of the JVM's max memory in KiB, clamped to 24576..98304. */
    public static final BitmapLruCache bitmapPool = new BitmapLruCache(
        RangesKt.coerceIn((int) (Runtime.getRuntime().maxMemory() / 1024L / 8L), 24 * 1024, 96 * 1024), 2
    );
}
