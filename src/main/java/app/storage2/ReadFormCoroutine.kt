package app.storage2

import app.explorer.PdfFormPhotoHelper
import kotlinx.coroutines.flow.update

internal suspend fun StorageViewModel.readFormCoroutine(pdfPath: String) {
    PdfFormPhotoHelper.createFormFieldInfo(formRepository, pdfPath)
        .onSuccess { loaded ->
            _state.update { it.copy(assistFormFields = loaded) }
        }
        .onFailure { error ->
            _state.update {
                // Clears any earlier output so an old result is not shown beside the new error.
                // Loaded fields stay as they were.
                it.copy(
                    assistFormOutput = null,
                    assistFormError = error.message ?: "No se pudo leer el formulario.",
                )
            }
        }

}
