/*
 * Holds reusable composable lambdas that fill the content slots of buttons, text buttons and one
 * lazy-list item, so call sites pass a stored value instead of building a new lambda each time.
 * Most use a RowScope receiver, which matches the trailing content parameter of Material 3
 * buttons, so their children are laid out side by side. Colors come from ColorPalette or plain
 * white. Several labels repeat with different colors or sizes, so the entries differ only in look.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.DownloadIcon
import app.icons.RotatePageIcon
import app.util.ColorPalette

// Contenidos recurrentes de Button, TextButton y SecondaryButton.
internal object ActionButtonLambda {
        /**
         * The LazyItemScope receiver means this can only be invoked inside a lazy list item. The 4
         * dp spacer leaves a gap above the small, muted, medium-weight notice.
         */
        val cloudConnectedNotice: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(4.dp))
            Text("Nube conectada en BCFile (Solo RAM)", color = ColorPalette.mutedText, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }

        /**
         * Fixed white text overrides whatever content color the enclosing button would otherwise
         * supply.
         */
        val createButton: @Composable RowScope.() -> Unit = { Text("Crear", color = Color.White) }

        val cancelTextButton: @Composable RowScope.() -> Unit = { Text("Cancelar", color = ColorPalette.mutedText) }

        val closeTextButton: @Composable RowScope.() -> Unit = { Text("Cerrar", color = ColorPalette.mutedText) }

        val openQuickPreviewButton: @Composable RowScope.() -> Unit = { Text("Abrir / Vista previa rápida", color = ColorPalette.accent) }

        /**
         * The icon's null contentDescription leaves the text as the only label accessibility
         * services read. The 16 dp icon and 6 dp spacer come before the label in the row.
         */
        val downloadToPhoneButton: @Composable RowScope.() -> Unit = {
            Icon(DownloadIcon, null, Modifier.size(16.dp));        Spacer(Modifier.width(6.dp));        Text("Descargar al teléfono (SHA-256)", color = Color.White)
        }

        /**
         * With no color argument, the text takes the content color provided by the enclosing
         * button.
         */
        val cancelPlainButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }

        val discardTextButton: @Composable RowScope.() -> Unit = { Text("Descartar", color = ColorPalette.danger) }

        val cancelAltTextButton: @Composable RowScope.() -> Unit = { Text("Cancelar", color = ColorPalette.accent) }

        val applyButton: @Composable RowScope.() -> Unit = { Text("Aplicar") }

        val keepEditingButton: @Composable RowScope.() -> Unit = { Text("Seguir editando") }

        /**
         * Renders exactly like cancelAltTextButton, with the same text and accent color.
         */
        val cancelActionButton: @Composable RowScope.() -> Unit = { Text("Cancelar", color = ColorPalette.accent) }

        /**
         * This is a plain function of a String rather than a RowScope extension, so it can be
         * placed in any composable context. The given text is padded 16 dp horizontally and 8 dp
         * vertically in muted 12 sp type.
         */
        val textLabel: @Composable (String) -> Unit = { text -> Text(text = text, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = ColorPalette.mutedText, fontSize = 12.sp) }

        /**
         * Icon-only content, so "Girar página" is the only label accessibility services get for
         * this button.
         */
        val rotatePageButton: @Composable RowScope.() -> Unit = { Icon(RotatePageIcon, "Girar página", Modifier.size(18.dp)) }

        val cancelFooterButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }

        val openButton: @Composable RowScope.() -> Unit = { Text("Abrir") }

        val openWithOtherAppButton: @Composable RowScope.() -> Unit = { Text("Abrir con otra app", color = ColorPalette.mutedText) }

        val saveButton: @Composable RowScope.() -> Unit = { Text("Guardar") }

        val discardFooterButton: @Composable RowScope.() -> Unit = { Text("Descartar") }

        val keepFillingButton: @Composable RowScope.() -> Unit = { Text("Seguir llenando") }

        val closeFooterButton: @Composable RowScope.() -> Unit = { Text("Cerrar") }

        val discardActionButton: @Composable RowScope.() -> Unit = { Text("Descartar") }

        val continueButton: @Composable RowScope.() -> Unit = { Text("Seguir") }

        val deleteButton: @Composable RowScope.() -> Unit = { Text("Borrar", color = ColorPalette.accent) }

        val useSignatureButton: @Composable RowScope.() -> Unit = { Text("Usar esta firma") }

        val changeSignatureButton: @Composable RowScope.() -> Unit = { Text("Cambiar firma", color = ColorPalette.accent) }

        val openWithOtherAppSecondaryButton: @Composable RowScope.() -> Unit = { Text("Abrir con otra app", color = ColorPalette.accent) }

        val goButton: @Composable RowScope.() -> Unit = { Text("Ir") }

        val cancelSecondaryButton: @Composable RowScope.() -> Unit = { Text("Cancelar") }

        /**
         * This is the only Cancel variant that changes the font size, to 13 sp, while still
         * inheriting the button's content color.
         */
        val cancelDefaultButton: @Composable RowScope.() -> Unit = { Text("Cancelar", fontSize = 13.sp) }
}
