/*
 * Decrypts the stored biometric blob on the IO dispatcher with AES-GCM and decodes it to a char
 * array. Back on the caller's context, a non-null array becomes the vault key and the UI is marked
 * unlocked. A null result, from missing data or any failure, leads to the password prompt.
 */
package app.storage2

import app.storage.VaultSecurity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import android.util.Base64

/**
 * Recupera la contraseña maestra guardada para el desbloqueo biométrico y
 * desbloquea la bóveda. Si la llave del Keystore quedó invalidada, se borran
 * la llave y los datos guardados.
 */
internal class BiometricUnlockJob(
    private val viewModel: MainViewModel
) {

    suspend operator fun invoke() {
        val viewModel = viewModel
        val cs = withContext(Dispatchers.IO) {
            val store = viewModel.vaultManager
            store.store.prefs.let { prefs ->
                val bioIv = prefs.getString("vault_bio_iv", null) ?: return@let null
                val bioBlob = prefs.getString("vault_bio_blob", null) ?: return@let null
                // An absent flag reads as false and selects the hardware master key.
                val bioAuthBound = prefs.getBoolean("vault_bio_auth_bound", false)
                runCatching {
                    val wrapKey: SecretKey = if (bioAuthBound) {
                        VaultSecurity.getBioWrapKey()
                    } else {
                        VaultSecurity.getHardwareMasterKey()
                    }
                    val dec = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding").apply {
                        init(javax.crypto.Cipher.DECRYPT_MODE, wrapKey, GCMParameterSpec(128, Base64.decode(bioIv, Base64.NO_WRAP)))
                    }
                    // doFinal checks the 128-bit GCM tag, so a wrong key or an altered blob throws
                    // here and runCatching turns it into null.
                    val recoveredBytes = dec.doFinal(Base64.decode(bioBlob, Base64.NO_WRAP))
                    val cs: CharArray
                    try {
                        // A fresh decoder throws on malformed UTF-8, and decoding into a
                        // CharBuffer avoids creating a String, so the buffer can be zeroed after
                        // the copy.
                        val dec = Charsets.UTF_8.newDecoder()
                        val bb = java.nio.ByteBuffer.wrap(recoveredBytes)
                        val cb = dec.decode(bb)
                        cs = CharArray(cb.remaining())
                        cb.get(cs)
                        if (cb.hasArray()) { java.util.Arrays.fill(cb.array(), '\u0000') }
                    } finally {
                        // Runs even when decoding throws, so the plaintext bytes are always
                        // zeroed.
                        java.util.Arrays.fill(recoveredBytes, 0.toByte())
                    }
                    // Only for a blob wrapped under the hardware key; if rewrapBiometricPassword
                    // throws, the whole attempt fails and returns null.
                    if (!bioAuthBound) {
                        store.rewrapBiometricPassword(cs)
                    }
                    cs
                }.onFailure {
                    // Other errors leave the key and the stored values in place; only this
                    // exception clears them.
                    if (it is android.security.keystore.KeyPermanentlyInvalidatedException) {
                        // Kept in its own runCatching so a keystore error still lets the
                        // preferences be cleared.
                        runCatching {
                            java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("solvinia_vault_auth_wrap_v3")
                        }
                        prefs.edit()
                            .remove("vault_bio_iv")
                            .remove("vault_bio_blob")
                            .remove("vault_bio_auth_bound")
                            .apply()
                    }
                }.getOrNull()
            }
        }
        if (cs != null) {
            viewModel.setVaultKey(cs)
            viewModel.uiState.update {
                it.copy(
                    vaultUnlocked = true,
                    snackbarMessage = "Llave desbloqueada vía Hardware Keystore + Biometría"
                )
            }
            viewModel.scheduleAutoRescan()
            viewModel.clearTool()
        } else {
            viewModel.showMessage("Ingresa tu Contraseña Maestra para desbloquear.")
        }
    }

}
