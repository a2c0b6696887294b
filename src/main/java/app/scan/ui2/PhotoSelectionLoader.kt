/*
 * Coroutine body that calls addDocument with the loading flag, paths, photos, page, count and
 * error states plus folderPath, but only when selectedPaths is empty. The states are typed loosely
 * here and cast to addDocument's parameter types. The casts are unchecked, so each state must
 * actually hold the named type, or a later read fails with ClassCastException.
 */
package app.scan.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.explorer.addDocument
import com.solvinia.optimizer.data.model.PageRef
import pdf.LoadedPdf
import kotlinx.coroutines.CoroutineScope

internal class PhotoSelectionLoader(
  val selectedPaths: SnapshotStateList<Any?>,
  val folderPath: String,
  val isLoading: MutableState<Boolean>,
  val selectedPhotos: SnapshotStateList<Any?>,
  val statusState: MutableState<Any>,
  val countState: MutableState<Any>,
  val errorState: MutableState<Any>,
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // If any path is already in selectedPaths, the call returns without touching any state.
    if (selectedPaths.isEmpty()) {
      @Suppress("UNCHECKED_CAST")
      addDocument(
        isLoading,
        selectedPaths as SnapshotStateList<String>,
        selectedPhotos as SnapshotStateList<LoadedPdf>,
        statusState as MutableState<List<PageRef>>,
        countState as MutableState<Boolean>,
        errorState as MutableState<String?>,
        folderPath,
      )
    }
  }
}
