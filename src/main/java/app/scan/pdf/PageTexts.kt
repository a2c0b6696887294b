package app.scan.pdf

import android.content.Context
import app.storage.TextLinesExtractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The text of each page of the PDF at [path] (pdfbox, on the IO dispatcher); empty when it can't be read. */
@Suppress("UNCHECKED_CAST")
suspend fun extractPageTexts(context: Context, path: String): List<String> = withContext(
    Dispatchers.IO,
    TextLinesExtractor(null, context, path) as suspend CoroutineScope.() -> List<String>,
)
