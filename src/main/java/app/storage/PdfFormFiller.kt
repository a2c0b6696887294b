/*
 * Fills the AcroForm fields of the PDF at path with the given values and writes the result to the
 * file passed when the object is invoked as a function. Each call reopens the document through the
 * repository and marks its security for removal. A document without a form fails with
 * IllegalStateException before anything is saved.
 */
package app.storage

import com.tom_roush.pdfbox.cos.COSName
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDCheckBox
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDChoice
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDRadioButton
import com.tom_roush.pdfbox.pdmodel.interactive.form.PDTextField
import java.io.File

internal class PdfFormFiller(
    private val loader: PdfRepository,
    private val path: String,
    private val values: Map<String, String>,
    private val flatten: Boolean,
) : (File) -> Unit {
    override fun invoke(temp: File) {
        loader.openWithoutPassword(path).use { doc ->
            doc.isAllSecurityToBeRemoved = true
            val acro = doc.documentCatalog
            val form = acro.acroForm
                ?: throw IllegalStateException("Este PDF no tiene campos para llenar.")

            // Se retira una entrada previa del diccionario del formulario si está presente.
            val acroForm = form.cosObject
            if (acroForm.containsKey(COSName.XFA)) acroForm.removeItem(COSName.XFA)

            values.forEach { (fieldName, rawValue) ->
                val field = form.fieldTree.asSequence().firstOrNull { it.fullyQualifiedName == fieldName } ?: return@forEach
                try {
                    when (field) {
                        is PDCheckBox -> {
                            // Con "si" se marca con el estado activo del campo; con otro valor, "Off".
                            if (rawValue == "si") {
                                val onState = field.onValue
                                field.setValue(onState)
                            } else {
                                val offState = COSName.Off.name
                                field.setValue(offState)
                            }
                        }
                        is PDRadioButton -> {
                            // An empty string selects the Off state instead of being passed
                            // through as a value.
                            val valToSet = if (rawValue.isEmpty()) "Off" else rawValue
                            field.setValue(valToSet)
                        }
                        is PDChoice -> {
                            field.setValue(rawValue)
                        }
                        is PDTextField -> {
                            field.setValue(rawValue)
                        }
                        else -> Unit
                    }
                } catch (e: IllegalArgumentException) {
                    // A value the field rejects with IllegalArgumentException is rethrown as
                    // IllegalStateException naming the field's partial name. This stops the whole
                    // fill, so nothing is saved.
                    val name = field.partialName
                    throw IllegalStateException("El campo '$name' no admite algún carácter o valor escrito.")
                }
            }
            // Flattening runs after every value is set, so the saved output carries the filled
            // values as page content rather than as editable fields.
            if (flatten) form.flatten()
            doc.save(temp)
        }
    }
}
