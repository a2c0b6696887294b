package app.storage

import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File

/**
 * Writes the PDF at [path] into the given file: with [mode] 1 protected by [password] (AES-256,
 * the same password as owner and user), otherwise opened with [password] and saved without any
 * protection.
 */
internal class PdfSaveAction(
    private val loader: PdfRepository,
    private val path: String,
    private val password: String,
    private val mode: Int,
) : (File) -> Unit {
    override fun invoke(output: File) {
        loader.openDocument(path, if (mode == 1) "" else password).use { doc ->
            if (mode == 1) {
                doc.protect(StandardProtectionPolicy(password, password, AccessPermission()).apply { encryptionKeyLength = 256 })
            } else {
                doc.isAllSecurityToBeRemoved = true
            }
            doc.save(output)
        }
    }
}
