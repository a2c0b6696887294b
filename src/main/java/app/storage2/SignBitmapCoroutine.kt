/*
 * Stamps a signature bitmap onto a PDF through the PDF repository and, on success, returns the
 * single output file with a message naming it.
 */
package app.storage2

import android.graphics.Bitmap
import app.storage.SignaturePlacement

internal suspend fun signBitmapCoroutine(
    viewModel: MainViewModel,
    filePath: String,
    bitmap: Bitmap,
    options: SignaturePlacement
): Result<Pair<List<java.io.File>, String>> {
    // The output is derived from the source file and the "firmado" label.
    val output = viewModel.unlockedOutputFile(java.io.File(filePath), "firmado")
    return viewModel.pdfRepository.renderBitmapToPdf(
        filePath = filePath,
        signatureBitmap = bitmap,
        placement = options,
        output = output
    ).map { outputs ->
        listOf(output) to "Firmado: ${output.name}"
    }
}
