package app.storage

import app.explorer.PasswordCheck
import java.security.MessageDigest

// Limitador de intentos de contraseña en memoria del proceso: tras
// [maxAttempts] fallos devuelve [PasswordCheck.LOCKED]. [currentKey] guarda el
// valor esperado frente al que vale el contador; si cambia, el contador se
// reinicia. La comparación se hace en tiempo constante.
class PasswordAttemptLimiter(
    private val maxAttempts: Int = 10,
    private var failedAttempts: Int = 0,
    private var currentKey: String = ""
) {
    @Synchronized
    fun checkPassword(expected: String, actual: String?): PasswordCheck {
        if (expected != currentKey) {
            currentKey = expected
            failedAttempts = 0
        }
        return when {
            // The lock is checked first, so once locked even the correct password gets LOCKED
            // until expected changes.
            failedAttempts >= maxAttempts -> PasswordCheck.LOCKED
            // A missing password does not count toward the limit.
            actual.isNullOrEmpty() -> PasswordCheck.IGNORE_EMPTY
            // An empty expected value never matches, so every attempt against it counts as wrong.
            expected.isNotEmpty() && MessageDigest.isEqual(
                expected.toByteArray(Charsets.UTF_8),
                actual.toByteArray(Charsets.UTF_8)
            ) -> PasswordCheck.ACCEPTED
            else -> {
                failedAttempts++
                PasswordCheck.REJECTED
            }
        }
    }
}
