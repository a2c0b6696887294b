/*
 * Runs a text search over scanned files. It reads and tokenizes the query from one state, then
 * filters the source list on the Default dispatcher with the current options and filters. The
 * matches go into the output state, while an empty query sets the output to null and skips
 * filtering.
 */
package app.scan.ui2

import app.storage.TagCatalog
import app.explorer.SearchTextBuilder
import com.solvinia.optimizer.data.model.ScannedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.MutableState

suspend fun loadItemQuery(
  filters: Map<String, Any>?,
  source: List<ScannedFile>,
  queryState: MutableState<String>,
  output: MutableState<List<ScannedFile>?>,
  optionsState: MutableState<Map<String, Any>>
) {
  val query = queryState.value
  if (query.length == 0) {
    output.value = null
    return
  }

  val pattern = TagCatalog.diacriticsPattern
  val queryTokens = SearchTextBuilder.tokenize(queryState.value)
  val appliedFilters: Map<String, Any> = if (filters == null) emptyMap() else filters
  // Options are read once before the thread switch, so the filter works on the map held by the
  // state at call time.
  val currentOptions = optionsState.value

  // Filtering runs off the main thread
  val result = withContext(Dispatchers.Default, {
    (ScannedFileFilter(source, currentOptions, appliedFilters, ArrayList(queryTokens), null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<ScannedFile>)(this)
  })
  output.value = result
}
