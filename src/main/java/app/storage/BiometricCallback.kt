/*
 * Adapts biometric prompt results to two lambdas: success runs onSuccess, and an error passes its
 * message text to onError.
 */
package app.storage

import androidx.biometric.BiometricPrompt

class BiometricCallback(
    private val onSuccess: () -> Unit,
    private val onError: (String) -> Unit
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        onError(errString.toString())
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess()
    }
}
