/*
 * Loads the fillable fields of a PDF on Dispatchers.IO. The document is opened without a password,
 * and each field in the AcroForm field tree is mapped through createFormFieldInfo, with null
 * results dropped. Errors, including a form with no usable fields, come back as a failed Result
 * rather than being thrown.
 */
package app.storage

import app.explorer.createFormFieldInfo
import com.solvinia.optimizer.data.model.FormFieldInfo
import com.tom_roush.pdfbox.cos.COSName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormFieldLoader(private val source: PdfRepository, private val path: String) {

    suspend fun load(): Result<List<FormFieldInfo>> = withContext(Dispatchers.IO) {
        runCatching {
            // use closes the document after reading, including when an exception is thrown.
            source.openWithoutPassword(path).use { opened ->
                val ctx = opened.documentCatalog
                val acroForm = ctx.acroForm
                val fields = acroForm?.let { form ->
                    form.fieldTree.asSequence()
                        .mapNotNull { createFormFieldInfo(it) }
                        .toList()
                }.orEmpty()
                // An empty field list counts as an error. The message depends on whether the form
                // dictionary holds an XFA entry.
                if (fields.isEmpty()) {
                    // Thrown inside runCatching, so the caller gets Result.failure carrying this
                    // message.
                    throw IllegalStateException(
                        if (acroForm != null && acroForm.cosObject.containsKey(COSName.XFA)) {
                            "Este formulario usa formato XFA y no se puede llenar aquí."
                        } else {
                            "Este PDF no tiene campos para llenar."
                        }
                    )
                }
                fields
            }
        }
    }

}
