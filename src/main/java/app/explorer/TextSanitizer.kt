@file:JvmName("TextSanitizer")

package app.explorer

import java.io.IOException
import java.text.Normalizer
import java.util.regex.Pattern

/**
 * Removes non-printable characters from resource names or arbitrary strings.
 *
 * Rules applied:
 * - Runs of control characters are replaced with a single space.
 * - Printable ASCII and Latin-1 characters are kept as they are.
 * - Other characters are decomposed (NFD) and only their printable ASCII parts are kept;
 *   a character with no such part becomes a space.
 * - Sequences of whitespace are collapsed to a single ASCII space and the result is trimmed.
 */
@Throws(IOException::class)
@JvmName("sanitize")
fun sanitizeText(raw: String): String {
    // Replace runs of control characters with a space
    val removedControls = raw.replace(Regex("[\\p{Cntrl}]+"), " ")
        .trim()

    // Input made only of control characters or spaces returns an empty string.
    if (removedControls.isEmpty()) return ""

    val sb = StringBuilder(removedControls.length)
    // Works on UTF-16 chars, so each half of a surrogate pair has no ASCII part and becomes a
    // space. An emoji becomes two spaces, which collapse to one.
    for (ch in removedControls) {
        // ASCII printable
        if (ch.code in 0x20..0x7E) {
            sb.append(ch)
            continue
        }
        // Latin-1 printable range
        if (ch.code in 0x00A0..0x00FF) {
            // U+00A0 is kept here, and the later \s+ does not match it, so it survives the
            // collapse.
            sb.append(ch)
            continue
        }
        // For other code points, decompose and keep only the printable ASCII parts
        val ccat = Normalizer.normalize(ch.toString(), Normalizer.Form.NFD)
        val filteredBuilder = StringBuilder()
        for (x in ccat) {
            if (x.code in 0x20..0x7E) {
                filteredBuilder.append(x)
            }
        }
        var filtered = filteredBuilder.toString()
        // For example, U+0101 decomposes to "a" plus a combining mark and gives "a".
        if (filtered.isEmpty()) filtered = " "
        sb.append(filtered)
    }

    // Collapse whitespace runs to single space and trim
    val collapsed = sb.toString().replace(Regex("\\s+"), " ").trim()
    return collapsed
}
