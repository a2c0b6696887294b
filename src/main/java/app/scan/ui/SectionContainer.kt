package app.scan.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A list item of its own that centres its content across the full width. */
@Composable
fun SectionContainer(content: @Composable () -> Unit) =
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) { content() }

/** The loading item's content (ScanActionLambda.loadingItem): a small spinner. */
val sectionContainerContent: @Composable () -> Unit = { CircularProgressIndicator(Modifier.size(28.dp)) }
