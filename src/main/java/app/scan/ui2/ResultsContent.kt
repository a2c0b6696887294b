/*
 * Renders two pieces of a results list. One is a horizontally scrolling row of filter chips that
 * sets selectedDestination. The other is a card for when there are no results. Both read from the
 * shared SolviNiaUiState. The chip row writes the user's choice into the MutableState it is given,
 * so whatever else holds that state sees the new filter on its next recomposition.
 */
package app.scan.ui2

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.SolviNiaCard
import app.storage2.SolviNiaUiState
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import com.solvinia.optimizer.data.model.SmartFolderDestination

class ResultsContent(
    val selectedDestination: MutableState<SmartFolderDestination?>,
    val viewModel: SolviNiaUiState,
) {
    // One "all" chip, then one chip per destination that has at least one suggestion
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The horizontal scroll lets the row grow past the screen width as more destinations gain
        // suggestions, instead of squeezing or wrapping the chips.
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A null destination means "no filter". This chip is selected exactly when nothing
            // else is, and its count is the total number of suggestions.
            FilterChip(
                selected = selectedDestination.value == null,
                onClick = { selectedDestination.value = null },
                label = { Text("Todas (${viewModel.imageSuggestions.size})") },
            )
            for (destination in SmartFolderDestination.entries) {
                // The count is rebuilt on every composition by scanning all suggestions once per
                // destination. With 5 destinations and 200 suggestions, that is 1,000 comparisons.
                val count = viewModel.imageSuggestions.count { it.suggestedFolder == destination }
                if (count > 0) {
                    FilterChip(
                        selected = selectedDestination.value == destination,
                        onClick = { selectedDestination.value = destination },
                        label = { Text("${destination.name} ($count)") },
                        colors = FilterChipDefaults.filterChipColors(
                            selectedContainerColor = Color(destination.colorHex).copy(alpha = 0.22f),
                            selectedLabelColor = Color(destination.colorHex),
                        ),
                    )
                }
            }
        }
    }
}

/**
 * Shows the empty-state message inside a SolviNiaCard, reading trash entries and the search text
 * from the shared state.
 */
class EmptyResultsContent(
    val viewModel: SolviNiaUiState,
    val searchQuery: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        SolviNiaCard {
            EmptyState(this)
        }
    }

    // Empty trash, or no match for the current search
    @Composable
    fun EmptyState(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Outlined.Delete,
                contentDescription = null,
                modifier = Modifier.size(40.dp),
                tint = TextSecondary,
            )
            Spacer(Modifier.height(8.dp))
            // The heading and the body below both test trashEntries.isEmpty(), so they always
            // agree. For example, with 3 trash entries and a search for "abc" that matches
            // nothing, both show the no-match variant, and the body quotes 'abc'.
            Text(
                text = if (viewModel.trashEntries.isEmpty()) "Papelera vac\u00eda" else "Sin resultados",
                color = TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = if (viewModel.trashEntries.isEmpty()) {
                    "Todo lo que env\u00edes a la papelera desde Fotos, Carpetas o Limpiar aparecer\u00e1 aqu\u00ed durante 15 d\u00edas para recuperarlo en 1 toque."
                } else {
                    "Ning\u00fan archivo coincide con '${searchQuery.value}'."
                },
                color = TextSecondary,
                fontSize = 12.sp,
            )
        }
    }
}
