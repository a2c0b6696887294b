/*
 * Draws one of several small cleanup-screen fragments, chosen by an integer code. Each instance
 * pairs an untyped payload with that code. Content branches on the code and casts the payload to
 * the single type that branch reads, so the caller must match code and payload type or composition
 * fails with a cast exception. Some branches emit bare sibling nodes with no container of their
 * own, so the layout that calls Content decides how they are arranged.
 */
package app.scan.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FolderDelete
import androidx.compose.material.icons.rounded.Swipe
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.explorer.showInfoCard as ToolCard
import app.theme.AppColors
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import com.solvinia.optimizer.data.model.EmptyCleanupReport
import com.solvinia.optimizer.data.model.PhotoAiReport

/**
 * Contenidos de ranura de las pantallas de limpieza; [kind] elige cuál se
 * dibuja y [payload] lleva el dato que necesita.
 */
class CleanupScreenSlots(
    private val payload: Any?,
    private val kind: Int
) {

    /**
     * Only kind and payload are read. Any kind outside 0 to 5, negatives included, falls to the
     * permission-list branch.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Content(scope: Any) {
        when (kind) {
            0 -> {
                // Contenido de tarjeta: columna con relleno de 16.dp
                Column(modifier = Modifier.padding(16.dp)) {
                    // A cast to a function type is unchecked, so the lambda's full signature is
                    // not checked at this point.
                    @Suppress("UNCHECKED_CAST")
                    val content = payload as @Composable ColumnScope.() -> Unit
                    // The lambda is invoked inside the Column, so it runs with that Column's scope
                    // as receiver and its children get the 16.dp padding.
                    content()
                }
            }
            1 -> {
                // The title and the mode toggle are fixed here. The picked date lives in the
                // caller's DatePickerState, which the caller reads back.
                DatePicker(
                    state = payload as DatePickerState,
                    title = {
                        Text(
                            text = "Selecciona una fecha",
                            modifier = Modifier.padding(16.dp)
                        )
                    },
                    showModeToggle = true
                )
            }
            2 -> {
                // Icon, spacer and text are emitted as siblings with no Row here. With three empty
                // folders the label reads "Eliminar 3 carpeta(s) vacía(s)".
                val report = payload as EmptyCleanupReport
                Icon(Icons.Rounded.FolderDelete, contentDescription = null, modifier = Modifier.size(16.dp))
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = "Eliminar " + report.emptyFolders.size + " carpeta(s) vacía(s)",
                    fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
                )
            }
            3 -> {
                Text(text = payload as String)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val onOpen = payload as (String) -> Unit
                // The last argument is the click handler. It calls onOpen with the fixed key
                // "swipe" and leaves the navigation to the caller.
                ToolCard(
                    "08",
                    "Limpiar Deslizando (Swipe Studio)",
                    "Revisa cientos de fotos, capturas, videos y documentos con un solo pulgar: \u2190 Papelera Segura, \u2192 Conservar, \u2191 Favorito \u2605 o B\u00f3veda.",
                    "Deshacer instant\u00e1neo \u00b7 Filtros por fecha, mes y a\u00f1o",
                    Icons.Rounded.Swipe,
                    AppColors.Highlight,
                    { onOpen("swipe") }
                )
            }
            5 -> {
                // The subtitle counts groups, not photos: a report with four similar groups shows
                // "4 grupos detectados".
                SectionHeader(
                    "Ráfagas y fotos casi idénticas (dHash)",
                    "" + (payload as PhotoAiReport).similarGroups.size + " grupos detectados"
                )
            }
            else -> {
                // Draws one rounded chip per granted permission string, in list order. An empty
                // list draws nothing.
                for (permission in (payload as AppGalleryAccessInfo).grantedPermissions) {
                    Surface(
                        shape = RoundedCornerShape(7.dp),
                        color = AppColors.Card
                    ) {
                        Text(
                            text = permission,
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                        )
                    }
                }
            }
        }
    }
}
