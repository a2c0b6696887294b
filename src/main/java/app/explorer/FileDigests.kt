/*
 * Chooses a likely capture time for a media file from several candidate dates, and computes
 * SHA-256 hex digests of a file's bytes. resolveTimestamp converts each candidate to milliseconds
 * and drops any outside the window from the year-2000 floor to one day after now. It then returns
 * the first usable candidate in priority order, falling back to now. fullSha256 hashes the whole
 * file, while headTailSha256 hashes only its first and last 64 KiB; both return null instead of
 * throwing.
 */
package app.explorer

import app.storage.MediaIndexer
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.Calendar

object FileDigests {

    fun resolveTimestamp(name: String, mediaDate: Long, exifDate: Long, mtime: Long, now: Long): Long {
        val maxValidTimestamp = now + 86_400_000L
        val minValidTimestamp = 946_684_800_000L // Jan 1, 2000

        var validMediaDate = mediaDate
        if (minValidTimestamp > validMediaDate || validMediaDate > maxValidTimestamp) {
            // An out-of-window value in this range is treated as seconds, so 1,700,000,000 becomes
            // 1,700,000,000,000 ms; the lower bound equals the floor in seconds, so a scaled value
            // is never below the floor.
            val isSecondsRange = (946_684_800L <= validMediaDate && validMediaDate < 4_102_444_801L)
            validMediaDate = if (isSecondsRange) {
                val millis = validMediaDate * 1000L
                if (millis > maxValidTimestamp) 0L else millis
            } else 0L
        }

        // EXIF date and mtime are always read as seconds and scaled, with no seconds-or-millis
        // check, then kept only if inside the window.
        val validExifDate = exifDate
            .times(1000L)
            .takeIf { it in minValidTimestamp..maxValidTimestamp } ?: 0L
        val validMtime = mtime
            .times(1000L)
            .takeIf { it in minValidTimestamp..maxValidTimestamp } ?: 0L

        // Date taken from the file name (year, month and day groups)
        val regex = MediaIndexer.datePattern.find(name) ?: MediaIndexer.dashedDatePattern.find(name)
        val filenameDate = if (regex != null) {
            val (yStr, mStr, dStr) = regex.destructured
            val y = yStr.toIntOrNull()
            val m = mStr.toIntOrNull()
            val d = dStr.toIntOrNull()
            if (y != null && m != null && d != null) {
                // Non-lenient mode makes an impossible date such as month 13 throw when
                // timeInMillis is read, and the catch turns that into 0; the time is fixed at noon
                // local time.
                val cal = Calendar.getInstance().apply {
                    isLenient = false
                    set(y, m - 1, d, 12, 0, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val parsed = try { cal.timeInMillis } catch (e: Throwable) { 0L }
                if (parsed in minValidTimestamp..maxValidTimestamp) parsed else 0L
            } else 0L
        } else 0L

        // The file name date wins when there is no media date or it is more than two days earlier
        if (filenameDate > 0L) {
            if (validMediaDate == 0L || filenameDate < validMediaDate - 172_800_000L) {
                return filenameDate
            }
        }
        if (validMediaDate > 0L) return validMediaDate
        // When both dates are valid the earlier one wins: EXIF 1,600,000,000,000 and mtime
        // 1,650,000,000,000 give the EXIF value.
        if (validExifDate > 0L && validMtime > 0L) return minOf(validExifDate, validMtime)
        if (validExifDate > 0L) return validExifDate
        if (validMtime > 0L) return validMtime
        return now
    }

    fun fullSha256(file: File): String? = runCatching {
        val messageDigest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(128 * 1024)
        file.inputStream().use { input ->
            while (true) {
                val bytesRead = input.read(buffer)
                if (bytesRead <= 0) break
                messageDigest.update(buffer, 0, bytesRead)
            }
        }
        messageDigest.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()

    /**
     * Files with equal first and last 64 KiB give the same digest even if their middles differ.
     * For a 100 KiB file the head covers 0–64 KiB and the tail 36–100 KiB, so 28 KiB are hashed
     * twice; files up to 64 KiB get only the head read.
     */
    fun headTailSha256(file: File): String? = runCatching {
        val hash = MessageDigest.getInstance("SHA-256")
        val fileSize = file.length()
        val buffer = ByteArray(64 * 1024)

        RandomAccessFile(file, "r").use { raf ->
            val headRead = raf.read(buffer)
            if (headRead > 0) hash.update(buffer, 0, headRead)

            if (fileSize > 64 * 1024) {
                val tailPos = maxOf(fileSize - 64 * 1024, 0L)
                raf.seek(tailPos)
                val tailRead = raf.read(buffer)
                if (tailRead > 0) hash.update(buffer, 0, tailRead)
            }
        }

        hash.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
