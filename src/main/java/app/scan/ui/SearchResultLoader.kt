package app.scan.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState

// Ejecuta la búsqueda con la consulta actual y publica la lista obtenida.
@Composable
fun SearchResultLoader(
    search: suspend (String) -> List<Any>,
    queryState: MutableState<String>,
    resultsState: MutableState<List<Any>>
) {
    // This is keyed on the query, so a change cancels the running effect before a new search
    // starts.
    LaunchedEffect(queryState.value) {
        resultsState.value = search(queryState.value)
    }
}
