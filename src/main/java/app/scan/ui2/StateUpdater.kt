/*
 * Acts as one callable that stands in for many setter lambdas, with kind fixed at construction.
 * Most kinds cast the argument to an expected type and store it in the shared MutableState. Kind
 * 15 merges new adjustments into the held PhotoEditSpec. Kinds 10 and 12 read a PdfPageRenderCache
 * from the state and return an OptionalCallbackRunner. Kind 22 runs the callback that the state
 * holds, and any kind outside 0 to 28 accepts a TextFieldValue of up to 80 characters.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import app.storage.PdfPageRenderCache
import app.storage.PhotoAdjustments
import app.storage.PhotoEditSpec
import com.solvinia.optimizer.data.model.DateFilterSpec
import com.solvinia.optimizer.data.model.ScannedFile

/** Function1 that writes its argument into a MutableState; [kind] selects the variant. */
class StateUpdater(private val state: MutableState<Any?>, private val kind: Int) : (Any?) -> Any? {

    /**
     * Each cast targets a non-null type, so a null argument or one of the wrong type throws before
     * the state is written.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val text = value as TextFieldValue
                state.value = text
            }
            1 -> {
                val show = value as Boolean
                state.value = show
            }
            2 -> {
                val mode = value as String
                state.value = mode
            }
            3 -> {
                val show = value as Boolean
                state.value = show
            }
            4 -> {
                val show = value as Boolean
                state.value = show
            }
            5 -> {
                val show = value as Boolean
                state.value = show
            }
            6 -> {
                val text = value as String
                state.value = text
            }
            7 -> {
                val text = value as String
                state.value = text
            }
            8 -> {
                val on = value as Boolean
                state.value = on
            }
            9 -> {
                val text = value as String
                state.value = text
            }
            // DisposableEffect body: returns the result that releases the held cache
            10 -> {
                // The argument is ignored here, and the state must already hold a
                // PdfPageRenderCache or the cast fails.
                val cache = state.value as PdfPageRenderCache
                // Returning early hands the runner to the caller instead of the Unit returned at
                // the end of the method.
                return OptionalCallbackRunner(cache, 0)
            }
            11 -> {
                val size = value as IntSize
                state.value = size
            }
            12 -> {
                val cache = state.value as PdfPageRenderCache
                // This is the same as kind 10 but builds the runner with variant 1.
                return OptionalCallbackRunner(cache, 1)
            }
            13 -> {
                val str = value as String
                state.value = str
            }
            14 -> {
                val str = value as String
                state.value = str
            }
            15 -> {
                val adjustments = value as PhotoAdjustments
                // The copy keeps every other field of the current spec and replaces only
                // adjustments, so the state must already hold a PhotoEditSpec.
                state.value = (state.value as PhotoEditSpec).copy(adjustments = adjustments)
            }
            16 -> {
                val file = value as ScannedFile
                state.value = file
            }
            17 -> {
                val file = value as ScannedFile
                state.value = file
            }
            18 -> {
                val size = value as IntSize
                state.value = size
            }
            19 -> {
                val str = value as String
                state.value = str
            }
            20 -> {
                val spec = value as DateFilterSpec
                state.value = spec
            }
            21 -> {
                val spec = value as DateFilterSpec
                state.value = spec
            }
            // Runs the callback held in the state; the argument is ignored
            22 -> {
                (state.value as () -> Unit).invoke()
            }
            23 -> {
                val msg = value as String
                state.value = msg
            }
            24 -> {
                val str = value as String
                state.value = str
            }
            25 -> {
                val flag = value as Boolean
                state.value = flag
            }
            26 -> {
                val str = value as String
                state.value = str
            }
            27 -> {
                val params = value as String
                state.value = params
            }
            28 -> {
                val format = value as String
                state.value = format
            }
            else -> {
                // Text input limited to 80 characters
                val text = value as TextFieldValue
                // An edit that would make the text 81 characters is dropped and the previous value
                // stays, so the field stops growing at 80.
                if (text.text.length <= 80) {
                    state.value = text
                }
            }
        }
        // Setter kinds return Unit, which callers using the result as a plain setter discard.
        return Unit
    }
}
