/*
 * Collects the vault's security operations around one preferences store and the application
 * context. It reports the Keystore protection level and which unlock methods are set up, stores
 * the master password's salt and verifier, and wraps the master password under an
 * authentication-bound Keystore key for biometric unlock. File work (scan, encrypt, decrypt,
 * restore, import, export, purge) moves to the IO dispatcher and hands this object to VaultState,
 * which does the work. In-memory and PDF previews stream through VaultCrypto.decryptStream and
 * hash every chunk, so the result can be checked against the SHA-256 in the file header.
 */
package app.storage

import android.app.Application
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.system.Os
import android.system.OsConstants
import android.util.Base64
import android.webkit.MimeTypeMap
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.solvinia.optimizer.data.model.AutoCleanRule
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.VaultEntry
import com.solvinia.optimizer.worker.AutoCleanWorker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.CharBuffer
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore

/**
 * Each instance creates its own VaultState, and every task method passes this object to it, so
 * that state reaches prefs and context only through here.
 */
class VaultSecurity(
    val store: OptimizerPrefsStore,
    val context: Application
) {
    val state = VaultState()

    val appContext: Application get() = context

    /**
     * Fetching the master key creates it on first use, so this call can generate it. Any failure
     * while reading the key's info is swallowed, and the report then keeps the software label with
     * isHardwareBacked false.
     */
    fun getSecurityStatus(): VaultSecurityAudit {
        var keyAlgorithm = "Keystore Android"
        var isHardwareBacked = false
        try {
            val key = getHardwareMasterKey()

            val factory = SecretKeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
            val keyInfo = factory.getKeySpec(key, KeyInfo::class.java) as KeyInfo
            // From API 31 the key's securityLevel is read directly. Only TEE and StrongBox count
            // as hardware-backed, and any other level is reported as software.
            @Suppress("DEPRECATION")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                isHardwareBacked = keyInfo.securityLevel == KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT ||
                                   keyInfo.securityLevel == KeyProperties.SECURITY_LEVEL_STRONGBOX
                keyAlgorithm = when (keyInfo.securityLevel) {
                    KeyProperties.SECURITY_LEVEL_TRUSTED_ENVIRONMENT -> "TEE Hardware Keystore (Entorno Confiable)"
                    KeyProperties.SECURITY_LEVEL_STRONGBOX -> "Chip Seguro StrongBox (Hardware Dedicado)"
                    else -> "Keystore Android (Software)"
                }
            } else {
                // Older releases only expose the deprecated isInsideSecureHardware flag, which
                // cannot tell StrongBox from TEE, so any hardware key is labelled TEE here.
                @Suppress("DEPRECATION")
                isHardwareBacked = keyInfo.isInsideSecureHardware
                keyAlgorithm = if (isHardwareBacked) "TEE Hardware Keystore (Entorno Confiable)" else "Keystore Android (Software)"
            }
        } catch (_: Throwable) {}
        
        val prefs = store.prefs
        val bioIv = prefs.getString("vault_bio_iv", null)
        val bioBlob = prefs.getString("vault_bio_blob", null)
        // Biometric unlock counts as registered only when both the IV and the ciphertext are
        // present and non-blank. The vault_bio_auth_bound flag is not consulted.
        val isBioRegistered = bioIv != null && bioBlob != null && bioIv.isNotBlank() && bioBlob.isNotBlank()

        val pwSalt = prefs.getString("vault_master_salt", null)
        val pwVerifier = prefs.getString("vault_master_verifier", null)
        // The master password counts as configured only when both the salt and the PBKDF2 verifier
        // written by configureVault are present and non-blank.
        val isPwRegistered = pwSalt != null && pwVerifier != null && pwSalt.isNotBlank() && pwVerifier.isNotBlank()

        return VaultSecurityAudit(keyAlgorithm, isHardwareBacked, biometricBound = isBioRegistered, masterConfigured = isPwRegistered)
    }

    fun getBootCount(): Int {
        return try {
            // Yields -1 both when the setting is missing and when reading it throws.
            Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1)
        } catch (_: Throwable) {
            -1
        }
    }

    // Stores the master password encrypted with the biometric-bound Keystore key.
    fun enableBiometricUnlock(masterPassword: CharArray): Boolean = runCatching {
        // The password is encoded straight from the CharArray, without making a String. The
        // encoder's backing array is zeroed after the copy, so only passwordBytes holds the UTF-8
        // bytes, and that copy is zeroed in finally.
        val encoded = Charsets.UTF_8.newEncoder().encode(CharBuffer.wrap(masterPassword))
        val passwordBytes = ByteArray(encoded.remaining())
        encoded.get(passwordBytes)
        if (encoded.hasArray()) {
            Arrays.fill(encoded.array(), 0.toByte())
        }
        try {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The wrap key demands user authentication within the last 30 seconds, so init throws
            // unless a prompt succeeded just before. runCatching turns that, or any other throw,
            // into false, and nothing is stored.
            cipher.init(Cipher.ENCRYPT_MODE, getBioWrapKey())
            val blob = cipher.doFinal(passwordBytes)
            // GCM picks a fresh IV on each encrypting init. It is stored beside the ciphertext
            // because decryption needs the same IV.
            val ivText = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
            val blobText = Base64.encodeToString(blob, Base64.NO_WRAP)
            store.prefs.edit()
                .putBoolean("vault_bio_auth_bound", true)
                .putString("vault_bio_iv", ivText)
                .putString("vault_bio_blob", blobText)
                .apply()
        } finally {
            Arrays.fill(passwordBytes, 0.toByte())
        }
        true
    }.getOrDefault(false)

    suspend fun scanFile(file: ScannedFile, masterPassword: CharArray, isHidden: Boolean): Result<VaultEntry> = withContext(Dispatchers.IO) {
        state.scanFileTask(this@VaultSecurity, file, masterPassword, isHidden)
    }

    suspend fun purgePath(encryptedPath: String) = withContext(Dispatchers.IO) {
        state.purgePathTask(this@VaultSecurity, encryptedPath)
    }

    suspend fun unlockEntry(entry: VaultEntry, masterPassword: CharArray): Result<ScanTask> = withContext(Dispatchers.IO) {
        state.unlockEntryTask(this@VaultSecurity, entry, masterPassword)
    }

    suspend fun restoreEntry(entry: VaultEntry, masterPassword: CharArray): Result<VaultEntry> = withContext(Dispatchers.IO) {
        state.restoreEntryTask(this@VaultSecurity, entry, masterPassword)
    }

    /** Decrypts an entry into SolviNia_Restored and drops it from the vault. */
    suspend fun decryptEntry(entry: VaultEntry, masterPassword: CharArray): Result<File> = withContext(Dispatchers.IO) {
        state.decryptEntryTask(this@VaultSecurity, entry, masterPassword)
    }

    /** Encrypts one file into a new .bvault; the Boolean tells whether the original was deleted. */
    suspend fun encryptFile(file: ScannedFile, masterPassword: CharArray, deleteOriginal: Boolean): Result<Pair<VaultEntry, Boolean>> = withContext(Dispatchers.IO) {
        state.encryptTask(this@VaultSecurity, file, masterPassword, deleteOriginal)
    }

    /**
     * Files are encrypted one after another. A failure stays in that file's Result and does not
     * stop the rest. The MIME type comes from the lowercased extension, falling back to
     * application/octet-stream, and every file is tagged StorageCategory.OTHER.
     */
    suspend fun encrypt(files: List<File>, masterPassword: CharArray, deleteOriginals: Boolean): List<Result<Pair<VaultEntry, Boolean>>> =
        files.map { file ->
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
            encryptFile(ScannedFile(file.absolutePath, file.name, file.absolutePath, file.length(), file.lastModified(), mime, StorageCategory.OTHER), masterPassword, deleteOriginals)
        }

    // GCM and SHA-256 check of one entry, without writing the plaintext anywhere.
    suspend fun verifyVaultPassword(entry: VaultEntry, masterPassword: CharArray): Boolean = VerifyVaultPassword(entry, masterPassword)()

    /** Stores the salt and the PBKDF2 verifier of a new master password; biometric data of an older one is dropped. */
    suspend fun configureVault(passphrase: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            // A new random 16-byte salt on every call means a verifier from an earlier password
            // can never match after reconfiguring.
            val salt = VaultCrypto.randomBytes(16)
            val chars = passphrase.toCharArray()
            // The char copy of the passphrase is zeroed even if fingerprinting throws. The String
            // passphrase itself cannot be cleared.
            val verifier = try {
                VaultCrypto.computeFingerprint(salt, chars)
            } finally {
                Arrays.fill(chars, '\u0000')
            }
            // Removing the bio IV and blob drops the wrapped copy of the old password. Otherwise
            // getSecurityStatus would still report biometric unlock as registered.
            store.prefs.edit()
                .putString("vault_master_salt", Base64.encodeToString(salt, Base64.NO_WRAP))
                .putString("vault_master_verifier", verifier)
                .remove("vault_bio_iv")
                .remove("vault_bio_blob")
                .remove("vault_bio_auth_bound")
                .apply()
            // The lockout is reset only after the new salt and verifier are queued for writing,
            // and any throw before this skips the reset.
            store.resetVaultLockout()
        }
    }

    /** Checks the master password (with the attempt lockout). */
    suspend fun unlock(password: String): Result<Unit> = withContext(Dispatchers.IO) { UnlockVault(this@VaultSecurity, password)() }

    /**
     * The self-test runs on the Default dispatcher rather than IO, unlike the file operations.
     */
    suspend fun runSelfTest(): SelfTestReport = withContext(Dispatchers.Default) { vaultSelfTest() }

    fun loadConfig(): VaultSecurityAudit = getSecurityStatus()

    /**
     * applyAutoCleanRules and updateRules both just reschedule the one periodic job. Only whether
     * any rule is enabled is used, and the rules themselves are not handed to the worker.
     */
    fun applyAutoCleanRules(rules: List<AutoCleanRule>) = scheduleAutoClean(rules)

    fun updateRules(rules: List<AutoCleanRule>) = scheduleAutoClean(rules)

    /** Copies the vault's .bvault files (portable: salt, settings and name travel inside) to a folder. */
    suspend fun exportVault(treeUri: Uri): Result<Int> = withContext(Dispatchers.IO) { state.exportTask(this@VaultSecurity, treeUri) }

    suspend fun importVault(uri: Uri, masterPassword: CharArray): Result<VaultEntry> = withContext(Dispatchers.IO) {
        state.importTask(this@VaultSecurity, uri, masterPassword)
    }

    // Blobs saved with the hardware master key are saved again under the biometric-bound key.
    fun rewrapBiometricPassword(masterPassword: CharArray): Boolean = enableBiometricUnlock(masterPassword)

    fun scheduleAutoClean(rules: List<AutoCleanRule>) {
        val workManager = WorkManager.getInstance(context)
        // With no enabled rule, including an empty list, the unique job is cancelled and
        // auto-clean stops.
        if (!rules.any { it.enabled }) {
            workManager.cancelUniqueWork("solvinia_auto_clean_periodic")
            return
        }

        // The job repeats every 12 hours and first runs 30 minutes after enqueueing. UPDATE keeps
        // an existing job under this name and updates its request instead of adding a second one.
        val req = PeriodicWorkRequestBuilder<AutoCleanWorker>(12, TimeUnit.HOURS)
            .setInitialDelay(30, TimeUnit.MINUTES)
            .build()
        workManager.enqueueUniquePeriodicWork(
            "solvinia_auto_clean_periodic",
            ExistingPeriodicWorkPolicy.UPDATE,
            req
        )
    }

    // Decrypts the whole file into memory and checks it against the SHA-256 stored in its header.
    fun decryptToMemory(file: File, masterPassword: CharArray, maxBytes: Int): Pair<ByteArray, Bcv2Metadata> {
        // The whole plaintext is buffered, so maxBytes caps memory. check throws
        // IllegalStateException as soon as the running total passes it. For example, with maxBytes
        // 1,000,000 and 65,536-byte chunks, the 16th chunk brings the total to 1,048,576 and
        // fails.
        val output = ByteArrayOutputStream()
        val digest = MessageDigest.getInstance("SHA-256")
        var total = 0L
        val header = FileInputStream(file).use { input ->
            VaultCrypto.decryptStream(input, { chunk: ByteArray, length: Int ->
                total += length
                check(total <= maxBytes)
                output.write(chunk, 0, length)
                digest.update(chunk, 0, length)
            }, masterPassword)
        }
        // The digest becomes lowercase hex, two digits per byte, and the comparison ignores case.
        // A blank stored hash skips the check entirely.
        val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
        val data = output.toByteArray()
        if (!header.originalSha256.isBlank() && !actualHash.equals(header.originalSha256, ignoreCase = true)) {
            // On a mismatch the plaintext is zeroed before throwing, so the caller never receives
            // it.
            Arrays.fill(data, 0.toByte())
            throw IllegalStateException("Verificación SHA-256 fallida.")
        }
        return Pair(data, header)
    }

    // Opens a decrypted PDF from an anonymous memory file when available, otherwise from a temporary file.
    suspend fun openPdfPreview(file: File, name: String, masterPassword: CharArray): Result<ShredEntry> {
        // From API 30 an anonymous memfd is tried first. Any failure there, including a hash
        // mismatch, is dropped silently and the temp-file path runs instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val inMemory = runCatching {
                val memoryFd = Os.memfd_create("vault_preview", 0)
                val descriptor = try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    val output = FileOutputStream(memoryFd)
                    val header = FileInputStream(file).use { input ->
                        VaultCrypto.decryptStream(input, { chunk: ByteArray, length: Int ->
                            output.write(chunk, 0, length)
                            digest.update(chunk, 0, length)
                        }, masterPassword)
                    }
                    // Flush before rewinding, so every decrypted byte is in the memfd when the
                    // reader starts.
                    output.flush()
                    val actualHash = digest.digest().joinToString("") { "%02x".format(it) }
                    if (!header.originalSha256.isBlank() && !actualHash.equals(header.originalSha256, ignoreCase = true)) {
                        throw IllegalStateException("SHA-256 no coincide.")
                    }
                    // Rewind to offset 0 so the PDF reader starts at the beginning of the
                    // decrypted data.
                    Os.lseek(memoryFd, 0L, OsConstants.SEEK_SET)
                    // dup gives the document its own descriptor. The original memfd is closed in
                    // finally, so the memory lives on only through the duplicate.
                    ParcelFileDescriptor.dup(memoryFd)
                } finally {
                    runCatching { Os.close(memoryFd) }
                }
                val document = PdfPreviewDocument.openDescriptor(descriptor, name).getOrThrow()
                // The in-memory case passes true and no file, while the fallback passes false with
                // the temp file it created.
                ShredEntry(name, document, true, null)
            }
            if (inMemory.isSuccess) {
                return inMemory
            }
        }

        // The fallback writes plaintext under noBackupFilesDir, which auto backup skips, and
        // nanoTime keeps names distinct. On success the temp file travels in the ShredEntry, and
        // on any failure it is deleted here.
        val previewDir = File(context.noBackupFilesDir, "vault_preview")
        previewDir.mkdirs()
        val tempFile = File(previewDir, "vp_${System.nanoTime()}.pdf")
        return try {
            VaultCrypto.decryptFile(file, tempFile, masterPassword)
            val document = PdfPreviewDocument.openPath(tempFile.absolutePath).getOrThrow()
            Result.success(ShredEntry(name, document, false, tempFile))
        } catch (e: Throwable) {
            tempFile.delete()
            Result.failure(e)
        }
    }

    companion object {
    /**
     * Callbacks run on the main executor. onAuthenticationFailed is not overridden, so a rejected
     * attempt only lets the prompt retry and neither callback fires. Because device credential is
     * allowed, no negative button is set, as the builder requires for that combination.
     */
    fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        val executor = ContextCompat.getMainExecutor(activity)
        val prompt = BiometricPrompt(activity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onError(errString.toString())
            }
        })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_STRONG or BiometricManager.Authenticators.DEVICE_CREDENTIAL
            )
            .build()
        prompt.authenticate(info)
    }

    /**
     * Returns the key already stored under the fixed alias, or generates a 256-bit AES-GCM key.
     * That key can be used only within 30 seconds after the user passes authentication.
     */
    fun getBioWrapKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val alias = "solvinia_vault_auth_wrap_v3"
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setUserAuthenticationRequired(true)

        // API 30 and later name the accepted authenticators, strong biometric or device
        // credential, explicitly. Earlier releases use the deprecated setter that takes only the
        // duration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            builder.setUserAuthenticationParameters(
                30,
                KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL
            )
        } else {
            @Suppress("DEPRECATION")
            builder.setUserAuthenticationValidityDurationSeconds(30)
        }

        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        keyGen.init(builder.build())
        return keyGen.generateKey()
    }

    /**
     * Unlike the wrap key, this key has no authentication requirement, so it can be used without
     * prompting. Once it exists, every call returns the stored key under the fixed alias.
     */
    fun getHardwareMasterKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        val alias = "solvinia_vault_hw_master_wrap_v2"
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }

        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        
        // On API 28 and later a StrongBox-backed key is tried first. If generation throws, for
        // example on devices without the chip, the default Keystore spec is used with the same
        // alias.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val builderStrongBox = KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .setIsStrongBoxBacked(true)
                    .build()
                keyGen.init(builderStrongBox)
                return keyGen.generateKey()
            } catch (_: Throwable) {}
        }

        val builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        keyGen.init(builder)
        return keyGen.generateKey()
    }

    }
}
