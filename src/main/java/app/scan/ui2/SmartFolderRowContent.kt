/*
 * Draws one piece of the smart folder screen, picking one of three layouts by an integer kind,
 * with a single untyped content value and a highlighted flag. The content is cast at draw time to
 * the type its kind expects. If a kind is paired with the wrong content, composition fails with a
 * ClassCastException. Only kind 0 has its own constructor; every other kind goes through the
 * primary one.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ColorPalette
import com.solvinia.optimizer.data.model.SmartFolderDestination

/**
 * Composable content used by the smart folder screen.
 *
 *   kind 0 — destination label; tinted with the destination color when highlighted,
 *            default label color otherwise.
 *   kind 1 — scrollable column; shows a progress row while highlighted (busy),
 *            otherwise the given `@Composable` slot.
 *   other  — option text, emphasised when highlighted (selected).
 */
class SmartFolderRowContent(
    private val kind: Int,
    /** `SmartFolderDestination` (kind 0), the `@Composable` slot (kind 1) or the option text. */
    private val content: Any?,
    private val highlighted: Boolean,
) {

    /** Destination label row. */
    constructor(destination: SmartFolderDestination, highlighted: Boolean) :
        this(0, destination, highlighted)

    /**
     * Called like a function inside composition; the kind is checked again on every recomposition,
     * so the branch never changes for a given instance.
     */
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // This cast throws if a kind 0 instance was built through the primary constructor
                // with anything other than a destination.
                val destination = content as SmartFolderDestination
                val label = destination.label
                // colorHex is passed straight to the Color constructor as a packed ARGB value, so
                // its top byte must carry the alpha.
                val color = if (highlighted) Color(destination.colorHex) else ColorPalette.inactiveLabel
                val size = 10.sp
                Text(
                    text = label,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = color,
                    fontSize = size,
                )
            }

            1 -> {
                // The scroll state is remembered at this spot in composition, so the scroll offset
                // survives recomposition while this column stays in the tree.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // While highlighted, the slot is not composed at all, so anything it remembers
                    // is dropped and starts fresh once the flag clears.
                    if (highlighted) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                            )
                            Text(
                                text = "Trabajando\u2026",
                                fontSize = 13.sp,
                            )
                        }
                    } else {
                        (content as @Composable () -> Unit)()
                    }
                }
            }

            else -> {
                // Selection changes both color and weight, so the two states still differ even
                // where the colors look alike.
                val color = if (highlighted) ColorPalette.selectedText else Color.White.copy(alpha = 0.85f)
                val weight = if (highlighted) FontWeight.SemiBold else FontWeight.Normal
                // The cast to String throws when content is anything else, including null.
                Text(
                    text = content as String,
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
                    color = color,
                    fontSize = 12.sp,
                    fontWeight = weight,
                )
            }
        }
    }
}
