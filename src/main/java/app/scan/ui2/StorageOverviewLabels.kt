package app.scan.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.storage2.SolviNiaUiState

/** The duplicates card's keep-one button label (as CleanupContent.keepOneCopyButton). */
@Composable
fun DuplicateCleanupButtonLabel() = Text("Dejar 1 copia", fontSize = 11.sp, fontWeight = FontWeight.SemiBold)

/** The card's classify button label: the explorer's image auto-organize action. */
@Composable
fun ClassifyImagesButtonLabel(state: SolviNiaUiState) = Text("Auto-organizar", fontWeight = FontWeight.Medium, maxLines = 1)
