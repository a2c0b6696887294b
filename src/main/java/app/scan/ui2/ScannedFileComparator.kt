/*
 * Orders scanned files, or album buckets, by a rule chosen by field; putting p2 before p1 gives
 * descending order.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.ScannedFile
import java.util.Locale

// ── ScannedFileComparator ─────────────────────────────────────────────────

class ScannedFileComparator(val field: Int) : Comparator<Any?> {
    override fun compare(p1: Any?, p2: Any?): Int {
        return when (field) {
            // Larger files come first: sizes 10 and 20 give compareValues(20, 10) = 1, so the
            // 10-byte file sorts after the 20-byte one.
            0 -> compareValues((p2 as ScannedFile).sizeBytes, (p1 as ScannedFile).sizeBytes)
            // Names are lowercased with Locale.US, so case does not affect the ascending order and
            // the result does not depend on the device locale.
            1 -> compareValues(
                (p1 as ScannedFile).name.lowercase(Locale.US),
                (p2 as ScannedFile).name.lowercase(Locale.US)
            )
            2 -> compareValues((p2 as ScannedFile).lastModifiedMs, (p1 as ScannedFile).lastModifiedMs)
            3 -> compareValues((p2 as ScannedFile).sizeBytes, (p1 as ScannedFile).sizeBytes)
            // Buckets with more photos come first.
            4 -> compareValues((p2 as PhotoAlbumBucket).photos.size, (p1 as PhotoAlbumBucket).photos.size)
            5 -> compareValues((p2 as ScannedFile).lastModifiedMs, (p1 as ScannedFile).lastModifiedMs)
            // This is the only ascending date rule: the oldest file comes first.
            6 -> compareValues((p1 as ScannedFile).lastModifiedMs, (p2 as ScannedFile).lastModifiedMs)
            7 -> compareValues((p2 as ScannedFile).lastModifiedMs, (p1 as ScannedFile).lastModifiedMs)
            8 -> compareValues((p2 as ScannedFile).sizeBytes, (p1 as ScannedFile).sizeBytes)
            // These kinds, like any field that is not listed, sort the newest file first.
            9, 10, 11, 12 -> compareValues((p2 as ScannedFile).lastModifiedMs, (p1 as ScannedFile).lastModifiedMs)
            else -> compareValues((p2 as ScannedFile).lastModifiedMs, (p1 as ScannedFile).lastModifiedMs)
        }
    }
}
