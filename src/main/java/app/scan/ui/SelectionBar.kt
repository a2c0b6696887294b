/*
 * Draws a single row holding an optional back button, the current path and a details toggle; it
 * keeps no state and only forwards taps to onBack and onToggleDetails.
 */
package app.scan.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette

/**
 * Path bar: back button + current path + toggle details
 */
@Composable
fun SelectionBar(
    hideBackButton: Boolean,
    currentPath: String,
    onBack: () -> Unit,
    onToggleDetails: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When hideBackButton is true the button is left out entirely rather than disabled, so the
        // path text starts at the left edge.
        if (!hideBackButton) IconButton(onClick = onBack, modifier = Modifier.size(30.dp)) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        // A slash is prefixed, so "Download" shows as "/Download"; weight(1f) gives the text all
        // width left between the buttons, and long paths are cut with an ellipsis on one line.
        Text(
            "/" + currentPath, fontSize = 12.sp, fontWeight = FontWeight.Medium,
            color = ColorPalette.pathText,
            modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
            maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        IconButton(onClick = onToggleDetails, modifier = Modifier.size(30.dp)) { Icon(Icons.Filled.Info, contentDescription = null) }
    }
}
