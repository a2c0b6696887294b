/*
 * Encrypts and decrypts strings with one AES-256 GCM key kept in the Android Keystore under a
 * fixed alias. Blobs take the form base64 IV, a colon, then base64 ciphertext. Both directions get
 * the key through getOrCreateKey, which creates the key on first use. Both return null instead of
 * throwing when any step fails.
 */
package app.explorer

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/** The Keystore alias holding the key that protects every encrypted preference value. */
private const val PREFS_KEY_ALIAS = "solvinia_prefs_secret_v1"

fun getOrCreateKey(): SecretKey {
    // An AndroidKeyStore instance must be loaded before it can be queried. A key already stored
    // under the alias is returned, so every later call reuses the same key.
    val ks = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
    (ks.getKey(PREFS_KEY_ALIAS, null) as? SecretKey)?.let { return it }
    val gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
    gen.init(
        KeyGenParameterSpec.Builder(
            PREFS_KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
    )
    return gen.generateKey()
}

/**
 * The cipher picks a fresh IV at init. The IV is stored in front of the ciphertext so decrypt can
 * rebuild the GCMParameterSpec.
 */
fun encrypt(plain: String): String? = runCatching {
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
    val enc = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
    "${Base64.encodeToString(cipher.iv, Base64.NO_WRAP)}:${Base64.encodeToString(enc, Base64.NO_WRAP)}"
}.getOrNull()

fun decrypt(blob: String): String? = runCatching {
    // With limit = 2 the blob splits at the first colon only. A blob with no colon yields one
    // element, so the destructuring throws and the result becomes null.
    val (ivB64, dataB64) = blob.split(':', limit = 2)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    // 128 is the GCM tag length in bits. Altered data or a different key makes doFinal throw,
    // which again gives null.
    cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, Base64.decode(ivB64, Base64.NO_WRAP)))
    String(cipher.doFinal(Base64.decode(dataB64, Base64.NO_WRAP)), Charsets.UTF_8)
}.getOrNull()
