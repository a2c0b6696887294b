package app.storage2

import app.explorer.FileGroups
import app.explorer.PdfFormPhotoHelper
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2
import java.io.File

internal class FileSaveJob(
    private val viewModel: MainViewModel,
    private val name: String,
    private val options: Map<String, Any?>,
    private val overwrite: Boolean
) {

    /**
     * Writes the option values into a new PDF under workDir. On success it returns that file's
     * group paired with a status message. A failure from applyFormValues passes through unchanged.
     */
    suspend operator fun invoke(): Result<Any?> {
        val source = File(name)
        val workDir = viewModel.buildOutputPdf(source, "llenado")
        val open = viewModel.repositoryHolder.value
        return PdfFormPhotoHelper.applyFormValues(
            open,
            name,
            options,
            overwrite,
            workDir
        ).map {
            FileGroups.listOf(workDir) to w1_2.B("Guardado ", workDir.name)
        }
    }

}
