/*
 * Maps an integer index to one small piece of composable content, either an icon or a text label,
 * for the scanner screens' buttons and fields. Each shared instance in the companion object
 * carries one fixed index, and calling an instance as a function inside a composition runs a when
 * over that index to emit the matching element. Icons take their vectors from the icon holders'
 * vector property and most tints from ScannerColors, so their look follows those values. Instances
 * hold no mutable state, so one object can be reused across recompositions and screens.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.UploadFile
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Icon and text content lambdas for the scanner screens, selected by index.
internal class ScannerComposableLambdas(private val index: Int) {

    /**
     * Shared instances numbered 0 through 29. Only the number passed to the constructor decides
     * what renders, not the property name, so check the branch for that number before reusing one;
     * for example, ruleNameField carries 16 and renders the text "Nombre (ej. Recibos de luz)".
     */
    companion object {
        val restoreButton: ScannerComposableLambdas = ScannerComposableLambdas(0)
        val deleteButton: ScannerComposableLambdas = ScannerComposableLambdas(1)
        val scanButton: ScannerComposableLambdas = ScannerComposableLambdas(2)
        val iconButtonA: ScannerComposableLambdas = ScannerComposableLambdas(3)
        val fromPhotosButton: ScannerComposableLambdas = ScannerComposableLambdas(4)
        val iconButtonB: ScannerComposableLambdas = ScannerComposableLambdas(5)
        val cameraButton: ScannerComposableLambdas = ScannerComposableLambdas(6)
        val iconButtonC: ScannerComposableLambdas = ScannerComposableLambdas(7)
        val pdfNameField: ScannerComposableLambdas = ScannerComposableLambdas(8)
        val rotateButton: ScannerComposableLambdas = ScannerComposableLambdas(9)
        val undoButton: ScannerComposableLambdas = ScannerComposableLambdas(10)
        val clearAllButton: ScannerComposableLambdas = ScannerComposableLambdas(11)
        val textEntryField: ScannerComposableLambdas = ScannerComposableLambdas(12)
        val iconButtonD: ScannerComposableLambdas = ScannerComposableLambdas(13)
        val removeLastTextButton: ScannerComposableLambdas = ScannerComposableLambdas(14)
        val newFolderButton: ScannerComposableLambdas = ScannerComposableLambdas(15)
        val ruleNameField: ScannerComposableLambdas = ScannerComposableLambdas(16)
        val ocrKeywordsField: ScannerComposableLambdas = ScannerComposableLambdas(17)
        val destinationFolderField: ScannerComposableLambdas = ScannerComposableLambdas(18)
        val deleteRuleButton: ScannerComposableLambdas = ScannerComposableLambdas(19)
        val trashConfirmText: ScannerComposableLambdas = ScannerComposableLambdas(20)
        val closeButton: ScannerComposableLambdas = ScannerComposableLambdas(21)
        val backButton: ScannerComposableLambdas = ScannerComposableLambdas(22)
        val createFolderButton: ScannerComposableLambdas = ScannerComposableLambdas(23)
        val uploadToPcButton: ScannerComposableLambdas = ScannerComposableLambdas(24)
        val updateButton: ScannerComposableLambdas = ScannerComposableLambdas(25)
        val searchPcField: ScannerComposableLambdas = ScannerComposableLambdas(26)
        val iconButtonE: ScannerComposableLambdas = ScannerComposableLambdas(27)
        val clearButton: ScannerComposableLambdas = ScannerComposableLambdas(28)
        val clearTextButton: ScannerComposableLambdas = ScannerComposableLambdas(29)
    }

    /**
     * Must run inside a composition, and each branch emits exactly one top-level element, so
     * callers can use an instance anywhere a single icon or label slot is expected.
     */
    @Composable
    operator fun invoke() {
        // Indices 0 through 28 each have their own branch; any other value, including 29,
        // negatives and anything above 29, falls to the final else and draws the 16 dp clear icon.
        when (this.index) {
            // Icons with a description string are announced by accessibility services using that
            // Spanish text.
            0 -> Icon(
                RestoreIcon.vector,
                "Restaurar",
                tint = ScannerColors.primary,
            )
            1 -> Icon(
                DeleteIcon.vector,
                "Borrar",
                tint = ScannerColors.error,
            )
            2 -> Text(
                "Escanear",
            )
            // A null content description marks the icon as decorative, so accessibility services
            // skip it; indices 5, 7, 13 and 28 do the same.
            3 -> Icon(
                PhotoLibraryIcon.vector,
                null,
            )
            4 -> Text(
                "Desde fotos",
            )
            5 -> Icon(
                CameraIcon.vector,
                null,
            )
            6 -> Text(
                "Cámara",
            )
            7 -> Icon(
                ClearIcon.vector,
                null,
            )
            8 -> Text(
                "Nombre del PDF",
            )
            // Unlike the other icons, this one is wrapped in a Box with 12 dp horizontal and 8 dp
            // vertical padding, so the 18 dp icon occupies 18 + 24 = 42 dp by 18 + 16 = 34 dp,
            // centered.
            9 -> Box(
                modifier = Modifier
                    .padding(
                        horizontal = 12.dp,
                        vertical = 8.dp,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Arguments here are positional in Icon's declared order: image vector,
                // description, modifier, then tint.
                Icon(
                    RotateIcon.vector,
                    "Rotar 90°",
                    Modifier
                        .size(18.dp),
                    ScannerColors.onSurface,
                )
            }
            10 -> Icon(
                UndoIcon.vector,
                "Deshacer",
                tint = ScannerColors.onSurface,
            )
            11 -> Icon(
                DeleteIcon.vector,
                "Limpiar todo",
                tint = ScannerColors.error,
            )
            // The 12 sp font makes this label smaller than the labels that set no size and use the
            // ambient text style.
            12 -> Text(
                "Escribe texto (ej. Pagado 28/11)",
                fontSize = 12.sp,
            )
            13 -> Icon(
                AddIcon.vector,
                null,
                tint = ScannerColors.outline,
            )
            14 -> Icon(
                UndoIcon.vector,
                "Quitar último texto",
                tint = ScannerColors.onSurface,
            )
            15 -> Text(
                "Nueva carpeta",
            )
            16 -> Text(
                "Nombre (ej. Recibos de luz)",
            )
            17 -> Text(
                "Nombre de la regla (ej. Clases UCV)",
            )
            18 -> Text(
                "Palabras clave OCR / nombre (ej. tarea, silabo, ucv)",
            )
            19 -> Text(
                "Carpeta destino (ej. Universidad_2026)",
            )
            // Indices 1, 11 and 20 all draw DeleteIcon.vector in the error colour and differ only
            // in their description.
            20 -> Icon(
                DeleteIcon.vector,
                "Eliminar regla",
                tint = ScannerColors.error,
            )
            21 -> Text(
                "¿Enviar a la Papelera?",
            )
            22 -> Icon(
                CloseIcon.vector,
                "Cerrar",
                tint = Color.White,
            )
            23 -> Icon(
                BackIcon.vector,
                "Volver",
                tint = ScannerColors.onSurface,
            )
            24 -> Icon(
                AddIcon.vector,
                "Nueva carpeta",
                tint = ScannerColors.onSurface,
            )
            // The only branch that takes its vector straight from the Material Icons.Rounded set
            // instead of a local icon holder.
            25 -> Icon(
                Icons.Rounded.UploadFile,
                "Subir a la PC",
                tint = ScannerColors.error,
            )
            26 -> Icon(
                UpdateIcon.vector,
                "Actualizar",
                tint = ScannerColors.onSurface,
            )
            // The only text branch that sets its own colour, combined with a 13 sp size.
            27 -> Text(
                "Buscar en la PC...",
                color = ScannerColors.onSurfaceVariant,
                fontSize = 13.sp,
            )
            // A decorative 18 dp search icon in the error colour; after it, the else branch is the
            // last fallback, with a 16 dp size, the description "Limpiar" and the onSurfaceVariant
            // tint.
            28 -> Icon(
                SearchIcon.vector,
                null,
                Modifier
                    .size(18.dp),
                ScannerColors.error,
            )
            else -> Icon(
                CloseIcon.vector,
                "Limpiar",
                Modifier
                    .size(16.dp),
                ScannerColors.onSurfaceVariant,
            )
        }
    }
}
