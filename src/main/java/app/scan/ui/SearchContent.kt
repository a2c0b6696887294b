/*
 * Lays out a search screen whose state lives in caller-owned MutableState holders for the query
 * text, the type filter and the result list. Typing writes straight into queryState, and
 * SearchResultLoader re-runs the search whenever that value changes and stores the list in
 * resultsState. The chips only write selectedFilter. The list and filter holders, the selection
 * keys and every callback are handed on to searchResultItems, which fills the LazyColumn.
 */
package app.scan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.FileTypeGroup

// Pantalla de búsqueda: barra con campo de texto, chips de tipo y lista de resultados.
@Composable
fun SearchContent(
    selectionKeys: Set<Any>,
    onDelete: (Any) -> Unit,
    itemContent: (Any, Any) -> Unit,
    onSelectionChange: (Any) -> Unit,
    onClear: (Any) -> Unit,
    onOpen: (Any) -> Unit,
    onSearch: () -> Unit,
    queryState: MutableState<String>,
    selectedFilter: MutableState<FileTypeGroup?>,
    resultsState: MutableState<List<Any>>
) {
    // Background is applied before padding, so the 14dp inset is painted with the screen color
    // too.
    Column(
        modifier = Modifier.fillMaxSize().background(ColorPalette.screenBackground).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // ===== Barra de búsqueda (botón + campo) =====
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The button only calls onSearch and does not read or change the query.
            IconButton(
                onClick = onSearch,
                content = SearchBarSlots.navigationIcon
            )
            // Each keystroke writes queryState, which recomposes the field and restarts the
            // loader's effect keyed on the query. The trailing icon gets the holder itself rather
            // than the current text.
            OutlinedTextField(
                queryState.value, { queryState.value = it },
                modifier = Modifier.weight(1f),
                placeholder = SearchBarSlots.placeholder,
                leadingIcon = SearchBarSlots.leadingIcon,
                trailingIcon = { QueryTrailingIcon(queryState) },
                singleLine = true
            )
        }

        // ===== Chips de tipo =====
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Chips follow the declaration order of FileTypeGroup entries, and equality with the
            // current value marks at most one as selected; tapping the selected one unselects it.
            FileTypeGroup.entries.forEach { f ->
                val sel = selectedFilter.value == f
                // remember(f) keeps one click lambda per chip across recompositions. The lambda
                // reads selectedFilter only when the chip is tapped: if filter A is selected,
                // tapping A sets null, and tapping B sets B.
                FilterChip(sel, remember(f) { { selectedFilter.value = f.takeIf { selectedFilter.value != f } } }, label = {
                    Text(f.label)
                })
            }
        }

        // ===== Resultados =====
        val res = resultsState.value
        // The note is added only when the list holds exactly 120 items. For example, 120 shows
        // "120 resultado(s) (mostrando los primeros 120)", while 119 shows just the count.
        Text(
            "${res.size} resultado(s)" + if (res.size == 120) " (mostrando los primeros 120)" else "",
            color = ColorPalette.textMuted,
            fontSize = 11.sp
        )
        // weight(1f) gives the list whatever height the bar, chips and count leave, so it scrolls
        // inside the screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The state holders are passed rather than the res snapshot read above, so the items
            // read current values themselves.
            searchResultItems(
                resultsState, selectedFilter, selectionKeys, onDelete, itemContent, onSelectionChange,
                onClear, onOpen
            )
        }
    }
}
