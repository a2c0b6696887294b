/*
 * Sizes cached values in kilobytes of their bitmap byte count, with sizeMode deciding how the key
 * is cast; modes 2 and 3 never count less than 1, and other modes use LruCache's default size.
 */
package app.storage

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(maxSize: Int, private val sizeMode: Int) : LruCache<Any, Any>(maxSize) {
    override fun sizeOf(key: Any, value: Any): Int {
        return when (sizeMode) {
            // The key must be a Number here, or the cast throws; a bitmap under 1024 bytes counts
            // as 0, for example 800 / 1024 = 0.
            1 -> (key as Number).toLong().let { (value as Bitmap).byteCount / 1024 }
            2 -> (key as String).let { ((value as Bitmap).byteCount / 1024).coerceAtLeast(1) }
            3 -> (key as String).let { ((value as Bitmap).byteCount / 1024).coerceAtLeast(1) }
            else -> super.sizeOf(key, value)
        }
    }
}
