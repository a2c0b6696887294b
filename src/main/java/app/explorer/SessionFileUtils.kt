/*
 * Helpers for request-style input and saved files. They extract a bcsess value, pick a file name
 * that does not collide, and match an Origin header against hosts on port 8787. They also read
 * byte lines and reduce a supplied name to its last path segment.
 */
package app.explorer

import java.io.BufferedInputStream
import java.security.SecureRandom
import java.util.Locale

internal fun String?.extractSessionCookie(): String? =
    this?.split(*charArrayOf())?.map { it.trim() }?.firstOrNull { it.startsWith("bcsess=") }?.substringAfter('=')?.takeIf { it.isNotEmpty() }

internal fun uniqueFile(parent: java.io.File, desiredName: String): java.io.File {
    val candidate = java.io.File(parent, desiredName)
    if (!candidate.exists()) return candidate
    // Example: if 'report.pdf' exists, tries 'report (1).pdf', 'report (2).pdf' and so on; a
    // leading dot, as in '.env', counts as no extension.
    val dot = desiredName.lastIndexOf('.')
    val base = if (dot > 0) desiredName.substring(0, dot) else desiredName
    val ext = if (dot > 0) desiredName.substring(dot) else ""
    var n = 1
    while (true) {
        val next = java.io.File(parent, "$base ($n)$ext")
        if (!next.exists()) return next
        n++
    }
}

internal fun isAllowedOrigin(originHeader: String?, allowedRemoteOrigins: Set<String>): Boolean {
    if (originHeader == null) return false
    // Only an exact match after trimming and lowercasing passes, and each remote entry gets
    // ':8787' appended, so entries must be bare hosts.
    val host = originHeader.trim().lowercase(Locale.US)
    if (host.isEmpty()) return false
    val allowedHosts = buildSet {
        add("")
        add("localhost:8787")
        add("[::1]:8787")
        allowedRemoteOrigins.forEach { raw ->
            val r = raw.trim().lowercase(Locale.US)
            if (r.isNotEmpty()) add("$r:8787")
        }
    }
    return host in allowedHosts
}

internal fun randomSuffix(): String = String.format(Locale.US, "", SecureRandom().nextInt(1_000_000))

@Throws(java.io.IOException::class)
internal fun readLine(stream: BufferedInputStream): String? {
    val buf = java.io.ByteArrayOutputStream()
    while (true) {
        val b = stream.read()
        when {
            // End of stream returns null even if bytes were already read, and a line that reaches
            // 8192 bytes before a newline also yields null.
            b < 0 -> return null
            b == '\n'.code -> {
                // Bytes are decoded only once the line is complete, so multi-byte UTF-8 characters
                // are never split; a trailing CR is dropped.
                val s = buf.toString("UTF-8")
                return if (s.endsWith("\r")) s.dropLast(1) else s
            }
            buf.size() >= 8192 -> return null
            else -> buf.write(b)
        }
    }
}

internal fun sanitizeFileName(raw: String?, fallback: String): String {
    val cleaned = (raw ?: "").substringAfterLast('/').substringAfterLast('\\').replace(Regex(""), "_")
    // Surrounding whitespace and dots are removed, and the result is capped at 150 characters
    // before the blank check.
    val trimmed = cleaned.trim().trim('.').take(150)
    // If sanitization left nothing usable, use the fallback.
    return trimmed.ifBlank { fallback }
}
