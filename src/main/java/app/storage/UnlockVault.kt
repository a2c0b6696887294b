/*
 * Checks a master password against a stored salted verifier while enforcing an escalating lockout
 * kept in preferences. A call first works out the seconds left in any current lockout and fails at
 * once while time remains. It then derives a fingerprint from the decoded salt and the password
 * through VaultCrypto and compares it with the verifier. A match calls resetVaultLockout, and each
 * failure raises a persisted attempt count and, from the third failure, writes a new lockout on
 * both clocks.
 */
package app.storage

import android.os.SystemClock
import android.util.Base64
import java.util.Arrays

/**
 * Verificador estructural de identidad criptográfica para la puerta maestra con reporte detallado de éxito o falla.
 */
class UnlockVault internal constructor(
    private val store: VaultSecurity,
    private val password: String
) {
    suspend operator fun invoke(): Result<Unit> {
        val nowWallClock = System.currentTimeMillis()
        val nowElapsed = SystemClock.elapsedRealtime()
        val currentBootCount: Int = store.getBootCount()
        val optStore: optimizer.storage.OptimizerPrefsStore = store.store

        val prefs = optStore.prefs
        val lockoutUntilMsWallClock = prefs.getLong("vault_lockout_until", 0L)
        val lockoutSetTimeWallClock = prefs.getLong("vault_lockout_set_wall", 0L)
        val lockoutUntilMsElapsed = prefs.getLong("vault_lockout_until_elapsed", 0L)
        val lockoutSetTimeElapsed = prefs.getLong("vault_lockout_set_elapsed", 0L)
        val lockoutDurationMs = prefs.getLong("vault_lockout_duration_ms", 0L)
        val storedBootCount = prefs.getInt("vault_lockout_boot_count", -1)

        val secondsLeft = run {
            var ms = 0L
            if (lockoutUntilMsElapsed > 0L || lockoutUntilMsWallClock > 0L) {
                // A stored duration of 0 falls back to five minutes, which is the longest tier set
                // below.
                val totalLockoutDur = if (lockoutDurationMs > 0L) lockoutDurationMs else 5L * 60 * 1000L

                // Se usa el reloj monótono si el conteo de arranques coincide; sin conteo válido,
                // solo si las marcas 'elapsed' son coherentes y el bloqueo tiene menos de 24 h.
                var activeBaseElapsed =
                    if (storedBootCount >= 0 && currentBootCount >= 0) {
                        storedBootCount == currentBootCount
                    } else {
                        lockoutUntilMsElapsed > 0L &&
                                lockoutSetTimeElapsed > 0L &&
                                nowElapsed >= lockoutSetTimeElapsed &&
                                nowWallClock - lockoutSetTimeWallClock < 24L * 60 * 60 * 1000L
                    }

                if (activeBaseElapsed && lockoutUntilMsElapsed > 0L) {
                    // elapsedRealtime counts from boot and ignores wall-clock changes, so within
                    // the same boot this difference is used unclamped, and a negative value simply
                    // means the lockout is over.
                    ms = lockoutUntilMsElapsed - nowElapsed
                } else if (lockoutUntilMsWallClock > 0L) {
                    // Respaldo (Wall-clock time)
                    ms = lockoutUntilMsWallClock - nowWallClock
                    
                    if (lockoutSetTimeWallClock > 0L && nowWallClock < lockoutSetTimeWallClock) {
                        // El reloj retrocedió antes del momento del bloqueo: se mantiene la duración completa.
                        ms = totalLockoutDur
                    } else {
                        // El resto nunca supera la duración total del bloqueo
                        val maxAllowed = totalLockoutDur
                        ms = ms.coerceIn(0L, maxAllowed)
                    }
                    
                } else {
                    ms = 0L
                }
            }
            // For example, 1 ms left gives 1 s and 30001 ms gives 31 s, so a nonzero remainder
            // never shows as 0.
            if (ms > 0L) {
                (ms + 999L) / 1000L // Siempre redondear hacia arriba
            } else {
                0L
            }
        }
        
        if (secondsLeft > 0L) {
            return Result.failure(
                IllegalStateException("Bóveda bloqueada por seguridad. Intenta en ${secondsLeft}s.")
            )
        }

        val salt = prefs.getString("vault_master_salt", null)
        val verifier = prefs.getString("vault_master_verifier", null)

        // A missing or blank salt or verifier fails before any fingerprint is computed, but only
        // after the lockout check has passed.
        if (salt == null || salt.isBlank() || verifier == null || verifier.isBlank()) {
            return Result.failure(IllegalStateException("Primero configura tu Contraseña Maestra."))
        }

        val saltBytes = Base64.decode(salt, Base64.NO_WRAP)
        // The char array copy is zeroed in finally even if computeFingerprint throws; the password
        // String itself is left as it is.
        val pwdChars = password.toCharArray()
        var generatedVal: String
        try {
            generatedVal = VaultCrypto.computeFingerprint(saltBytes, pwdChars)
        } finally {
            Arrays.fill(pwdChars, '\u0000')
        }

        // Every character pair is XORed and ORed into one value instead of stopping at the first
        // difference, so an equal-length check always reads all characters; a length mismatch
        // fails at once.
        val isMatched = if (generatedVal.length != verifier.length) {
            false
        } else {
            var mismatch = 0
            for (i in generatedVal.indices) {
                mismatch = mismatch or (generatedVal[i].code xor verifier[i].code)
            }
            mismatch == 0
        }

        return if (isMatched) {
            optStore.resetVaultLockout()
            Result.success(Unit)
        } else {
            val p = optStore.prefs
            val attempts = p.getInt("vault_failed_attempts", 0) + 1
            p.edit().putInt("vault_failed_attempts", attempts).apply()

            // The counter is incremented before a tier is chosen: attempts 1–2 bring no lock, 3–4
            // bring 30 s, 5–6 bring 2 min and 7 or more bring 5 min, so the fifth failure stores
            // 120000 ms.
            val lockoutSeconds = when {
                attempts >= 7 -> 5 * 60L
                attempts >= 5 -> 2 * 60L
                attempts >= 3 -> 30L
                else -> 0L
            }
            
            if (lockoutSeconds > 0L) {
                val wallNow = System.currentTimeMillis()
                val elapsedNow = SystemClock.elapsedRealtime()
                val lockPeriodMs = lockoutSeconds * 1000L
                val currentBootCount = store.getBootCount()
                // Both clocks and the boot count are written together so that the next call can
                // choose between the elapsed deadline and the wall-clock deadline.
                optStore.prefs.edit()
                    .putLong("vault_lockout_set_wall", wallNow)
                    .putLong("vault_lockout_until", wallNow + lockPeriodMs)
                    .putLong("vault_lockout_set_elapsed", elapsedNow)
                    .putLong("vault_lockout_until_elapsed", elapsedNow + lockPeriodMs)
                    .putLong("vault_lockout_duration_ms", lockPeriodMs)
                    .putInt("vault_lockout_boot_count", currentBootCount)
                    .apply()
                Result.failure(
                    IllegalStateException("Clave incorrecta ($attempts intentos). Bloqueo temporal de ${lockoutSeconds}s.")
                )
            } else {
                // Only attempts 1 and 2 reach this branch, so the message shows 1/3 or 2/3.
                Result.failure(IllegalArgumentException("Contraseña Maestra incorrecta (intento $attempts/3)."))
            }
        }
    }
}
