/*
 * One composable function object serves two layouts, and the secondary constructor that built it
 * picks which one. The page form shows a bitmap from shared state, or a spinner while it is
 * missing, with a badge built from the page index and a PdfPageRenderCache. The field form edits a
 * string held in the same state slot, and a null parsed value passed in marks any text that is not
 * blank as an error.
 */
package app.scan.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.storage.PdfPageRenderCache
import app.util.ColorPalette

/**
 * Kind 0: a rendered page (or a loading indicator) with a page badge.
 * Kind 1: a numeric text field, flagged as an error while its text is not blank and no value was parsed.
 */
internal class PageOrFieldContent private constructor(
    private val kind: Int,
    private val pageIndex: Int,
    private val valueState: MutableState<Any?>,
    private val source: Any?,
) : @Composable () -> Unit {

    /**
     * Page form: valueState is expected to hold a Bitmap or null, and source is the render cache
     * handed to the badge.
     */
    constructor(pageIndex: Int, valueState: MutableState<Any?>, source: PdfPageRenderCache) :
        this(0, pageIndex, valueState, source)

    /**
     * Field form: source is the already parsed number, and pageIndex is reused as the argument for
     * the field label.
     */
    constructor(source: Int?, valueState: MutableState<Any?>, pageIndex: Int) :
        this(1, pageIndex, valueState, source)

    @Composable
    override fun invoke() {
        if (kind == 0) {
            Box(contentAlignment = Alignment.Center) {
                // Null means the bitmap is not loaded yet, so a spinner takes its place until the
                // state is set.
                val bitmap = valueState.value as Bitmap?
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "Página ".plus(pageIndex + 1),
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    CircularProgressIndicator(color = ColorPalette.accent)
                }
                Surface(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(8.dp),
                    shape = RoundedCornerShape(6.dp),
                    color = Color(0xCC0A0D14),
                    content = PageBadgeContent(pageIndex, source as PdfPageRenderCache, 0)
                )
            }
        } else {
            val currentText = valueState.value as String
            // For text "12a" with no parsed value the field shows an error. Blank text is never an
            // error, and any parsed value clears it.
            val isError = !(valueState.value as String).isBlank() && source == null
            TextField(
                value = currentText,
                onValueChange = remember { { value: String -> valueState.value = value } },
                label = {
                    LabelComposable(pageIndex)
                },
                isError = isError,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
        }
    }
}
