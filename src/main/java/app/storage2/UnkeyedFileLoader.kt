package app.storage2

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnkeyedFileLoader(
    private val viewModel: MainViewModel,
    private val name: String
) {

    suspend operator fun invoke(): Any? {
        val viewModel = viewModel
        val name = name
        // The output path is built on the caller's context; only the load itself runs on the IO
        // dispatcher.
        val work = viewModel.buildOutputPdf(File(name), "sin_clave")
        return withContext(Dispatchers.IO) {
            loadUnkeyedFile(name, work)
        }
    }

}
