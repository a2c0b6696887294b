/*
 * Picks the title and hint text from the active tab, the search query and the photo-indexing
 * progress in `state`. It counts how many entries of `files` have no entry in
 * `photoSemanticIndex`. It offers an indexing button only when a search is active, some photos are
 * still unindexed and no indexing is running. A non-zero `kind` re-enters this class once with
 * `kind` 0 inside `SolviNiaCard`.
 */
package app.scan.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.icons.GalleryIcons
import app.storage2.SolviNiaUiState
import app.explorer.ScrollDefaults
import app.scan.ui.ActionInvoker
import app.scan.ui.FileScreenKt
import app.scan.ui.ActionButton
import app.text.FontWeights
import app.util.StringUtils
import app.util.CoroutineUtils
import com.solvinia.optimizer.data.model.ScannedFile

/**
 * Empty-state content of the gallery list: kind 0 draws the card body,
 * any other kind wraps that body in a card.
 */
class GalleryListContent(
    private val files: List<ScannedFile>,
    private val state: SolviNiaUiState,
    private val onFileTap: (ScannedFile) -> Unit,
    private val filterState: MutableState<MediaTab>,
    private val queryState: MutableState<String>,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any, composer: Any, changed: Int) {
        // The inner instance gets `kind` 0, so the nesting stops after one card. The `return`
        // keeps the body from also being drawn outside the card.
        if (kind != 0) {
            FileScreenKt.SolviNiaCard(
                content = GalleryListContent(files, state, onFileTap, filterState, queryState, 0)
            )
            return
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                imageVector = GalleryIcons.emptyState,
                contentDescription = null,
                modifier = Modifier.size(34.dp),
                tint = CoroutineUtils.textSecondary
            )
            Spacer(Modifier.height(8.dp))

            // Reading `.value` during composition subscribes this content, so a change of tab or
            // query recomposes the messages.
            val isFavoritesFilter = filterState.value == MediaTab.FAVORITES
            val query = queryState.value

            // Main empty state message
            val mainMessage = when {
                // The favorites check comes first, so a query typed while the favorites tab is
                // active still shows the favorites message.
                isFavoritesFilter -> "Sin fotos favoritas aún"
                !StringUtils.isBlank(query) -> "Sin coincidencias para '$query'"
                else -> "Sin fotos en este filtro"
            }
            Text(
                text = mainMessage,
                color = CoroutineUtils.textPrimary,
                fontWeight = FontWeights.title
            )

            // Count of indexed photos currently shown
            val indexedCount = files.count { state.photoSemanticIndex.containsKey(it.path) }
            // For example, 10 files with 7 indexed gives 3 still to analyse.
            val missingIndexCount = (files.size - indexedCount).coerceAtLeast(0)

            // Secondary hint message
            val hintMessage = when {
                // The same priority holds here: favorites, then indexing in progress, then
                // unindexed photos, then the generic tip. With query "gato", no indexing running
                // and 3 missing, the third branch applies.
                filterState.value == MediaTab.FAVORITES ->
                    "Abre cualquier foto y toca la estrella ★ para guardarla aquí."
                // The progress figure is `photoSemanticProcessed` out of
                // `photoSemanticTotalTarget`, read straight from `state` on each recomposition.
                !StringUtils.isBlank(queryState.value) && state.isIndexingPhotoSemantics ->
                    "Seguimos analizando tus fotos con IA (${state.photoSemanticProcessed}/${state.photoSemanticTotalTarget}); aparecerán aquí en cuanto se detecten."
                !StringUtils.isBlank(queryState.value) && missingIndexCount > 0 -> {
                    val q = queryState.value
                    "Todavía faltan $missingIndexCount foto(s) por analizar con IA visual. Indexa el resto para encontrar '$q' en toda tu galería."
                }
                else -> "Mantén presionada una foto para seleccionar varias, o cambia el filtro."
            }

            Text(
                text = hintMessage,
                color = CoroutineUtils.textSecondary,
                fontSize = ScrollDefaults.size(12)
            )

            // Index button section
            if (!StringUtils.isBlank(queryState.value) && missingIndexCount > 0 && !state.isIndexingPhotoSemantics) {
                // These are exactly the conditions under which the third hint branch is chosen,
                // since a running indexing job would have taken the second branch. So the button
                // only ever appears beside that hint.
                Spacer(Modifier.height(10.dp))
                // The invoker is rebuilt only when `onFileTap` changes.
                val onIndexClick = remember(onFileTap) { ActionInvoker(16, onFileTap) }
                ActionButton.invoke(
                    onClick = onIndexClick,
                    label = PendingCountLabel(missingIndexCount, 0)
                )
            }
        }
    }
}
