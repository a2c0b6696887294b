/*
 * Loads a PDF's form fields through the repository and stores them as the current form, or shows
 * the error text, or a fallback message, as the PDF notice.
 */
package app.storage2

import app.explorer.loadFormFields
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.readFormCoroutine(pdfPath: String) {
    loadFormFields(pdfRepository, pdfPath)
        .onSuccess { loaded ->
            uiState.update { it.copy(pdfForm = loaded) }
        }
        .onFailure { error ->
            uiState.update {
                it.copy(
                    pdfNotice = error.message ?: "No se pudo leer el formulario.",
                )
            }
        }

}
