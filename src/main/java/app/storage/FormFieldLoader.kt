package app.storage

import app.explorer.PdfFormPhotoHelper
import com.solvinia.optimizer.data.model.FormFieldInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FormFieldLoader(private val source: PdfRepository, private val path: String) {

    /**
     * Every failure, including a form with no fields, comes back as a failed Result instead of
     * being thrown.
     */
    suspend fun load(): Result<List<FormFieldInfo>> = withContext(Dispatchers.IO) {
        runCatching {
            // use closes the opened document both on return and on a throw.
            source.openWithoutPassword(path).use { opened ->
                val ctx = opened.b()
                val resolver = A6.a_2(
                    5,
                    false,
                ).apply {
                    j = ctx.j_2
                }
                val acroForm = ctx.a(resolver)
                val fields = acroForm?.let { form ->
                    Q4.h_2(form).asSequence()
                        .mapNotNull { PdfFormPhotoHelper.createFormFieldInfo(it as Q4.g_2) }
                        .toList()
                }.orEmpty()
                // An empty field list counts as an error. The message depends on whether the form
                // dictionary holds u4.j.r4.
                if (fields.isEmpty()) {
                    throw IllegalStateException(
                        if (acroForm != null && acroForm.k.k.containsKey(u4.j.r4)) {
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
