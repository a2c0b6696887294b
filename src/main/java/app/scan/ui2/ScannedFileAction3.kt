/*
 * Plays the swipe-out animation for a decision, records it, and then runs any follow-up callback.
 * Each animateTo suspends until it finishes, so history and callbacks run only after the card has
 * left.
 */
package app.scan.ui2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import app.storage.SwipeDecision
import app.storage.SwipeHistoryEntry
import app.storage2.SolviNiaUiState
import com.solvinia.optimizer.data.model.ScannedFile

suspend fun ScannedFileAction3(
    action: SwipeDecision,
    offsetXTop: Animatable<Float, *>,
    offsetXBottom: Animatable<Float, *>,
    file: ScannedFile,
    history: MutableList<SwipeHistoryEntry>,
    state: SolviNiaUiState,
    onToggleSelection: (String) -> Unit,
    onExploreFolder: (List<ScannedFile>) -> Unit,
) {
    when (action) {
        // FAVORITE and TRASH move the top offset to ±1100 over 200 ms, and KEEP and SKIP move the
        // bottom offset left.
        SwipeDecision.FAVORITE -> offsetXTop.animateTo(1100f, tween(200))
        SwipeDecision.TRASH -> offsetXTop.animateTo(-1100f, tween(200))
        SwipeDecision.KEEP, SwipeDecision.SKIP -> offsetXBottom.animateTo(-1100f, tween(200))
        SwipeDecision.VAULT -> Unit
    }
    // Every decision is appended, VAULT included, even though VAULT plays no animation.
    history += SwipeHistoryEntry(file, action)
    when (action) {
        SwipeDecision.KEEP -> {
            // KEEP toggles selection only for paths not already in favoritePaths.
            if (file.path !in state.favoritePaths) {
                onToggleSelection(file.path)
            }
        }
        SwipeDecision.SKIP -> {
            onExploreFolder(listOf(file))
        }
        else -> Unit
    }
}
