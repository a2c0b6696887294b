package app.scan.ui2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.explorer.PageLibraryScreens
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

  /**
   * Fetches only while selectedPaths is empty. Once it holds anything, later runs do nothing, so a
   * filled list is never fetched again here.
   */
  override suspend fun invoke(scope: CoroutineScope) {
    if (selectedPaths.isEmpty()) {
      PageLibraryScreens.addFetchedPages(
        isLoading,
        selectedPaths,
        selectedPhotos,
        statusState,
        countState,
        errorState,
        folderPath,
      )
    }
  }
}
