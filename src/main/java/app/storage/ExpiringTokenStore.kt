/*
 * Issues random tokens tied to one scope id and later checks them. Each token expires ttlMillis
 * after it is issued, and at most maxEntries are held. Because the map keeps insertion order, the
 * oldest token is dropped first. Changing the scope clears all tokens. Both public methods lock on
 * the instance.
 */
package app.storage

import java.security.MessageDigest
import java.security.SecureRandom

class ExpiringTokenStore(
    private val ttlMillis: Long = 30L * 60_000L,
    private val maxEntries: Int = 16,
) {

    private val random = SecureRandom()
    val tokens = LinkedHashMap<String, Long>()
    private var scopeId = ""

    /** The scope (the current PIN) the stored tokens belong to; empty drops them on the next check. */
    var activeToken: String by this::scopeId

    fun isValidToken(candidateScopeId: String, token: String): Boolean {
        val now = System.currentTimeMillis()
        return synchronized(this) {
            if (candidateScopeId.isEmpty() || token.isEmpty()) return@synchronized false
            // A new scope wipes the old tokens and is adopted, so the first check after a scope
            // change always fails.
            if (candidateScopeId != scopeId) {
                tokens.clear()
                scopeId = candidateScopeId
                return@synchronized false
            }
            evictExpired(now)
            val tokenBytes = token.toByteArray(Charsets.UTF_8)
            // Checks every live token without stopping at the first match.
            var matched = false
            for ((issued, expiresAt) in tokens) {
                // MessageDigest.isEqual compares the byte arrays without stopping early at the
                // first mismatching byte.
                if (expiresAt > now && MessageDigest.isEqual(issued.toByteArray(Charsets.UTF_8), tokenBytes)) {
                    matched = true
                }
            }
            matched
        }
    }

    fun issueToken(candidateScopeId: String): String {
        val now = System.currentTimeMillis()
        return synchronized(this) {
            if (candidateScopeId != scopeId) {
                tokens.clear()
                scopeId = candidateScopeId
            }
            evictExpired(now)
            // 32 random bytes become a 64-character lowercase hex string.
            val bytes = ByteArray(32).also(random::nextBytes)
            val token = bytes.joinToString("") { "%02x".format(it) }
            // With the default limit of 16, issuing a 17th token removes the earliest inserted
            // one.
            while (tokens.size >= maxEntries) {
                val oldest = tokens.keys.firstOrNull() ?: break
                tokens.remove(oldest)
            }
            tokens[token] = now + ttlMillis
            token
        }
    }

    /**
     * A token whose expiry equals now already counts as expired.
     */
    private fun evictExpired(now: Long) {
        val iterator = tokens.entries.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().value <= now) iterator.remove()
        }
    }

}
