/*
 * Checks whether a host is localhost or a dotted IPv4 literal in 10/8, 172.16/12, 192.168/16,
 * 169.254/16 or 127/8, and whether trimmed text is exactly 64 hex digits.
 */
package app.explorer

internal fun isPrivateHost(host: String): Boolean {
    val h = host.trim()
    if (h.isEmpty()) return false
    if (h == "" || h.equals("localhost", ignoreCase = true)) return true
    val parts = h.split('.')
    if (parts.size != 4) return false
    // The return inside map exits the whole function, so '10.x.0.1' gives false.
    val octets = parts.map { it.toIntOrNull() ?: return false }
    if (octets.any { it !in 0..255 }) return false
    val a = octets[0]
    val b = octets[1]
    return a == 10 || (a == 172 && b in 16..31) || (a == 192 && b == 168) || (a == 169 && b == 254) || a == 127
}

internal fun isSha256Hex(raw: String): Boolean {
    val v = raw.trim()
    return v.length == 64 && v.all { it in '0'..'9' || it in 'a'..'f' || it in 'A'..'F' }
}
