/*
 * Compose building blocks for a storage screen. They draw a scrolling overview panel whose items
 * come from a list builder fed by the UI state and the caller's callbacks, plus row, card,
 * heading, usage bar and tool tile pieces. None of them holds state of its own. Every tap is
 * passed back through a callback given by the caller. The row helpers take an index and a count so
 * that grouped styling can place each row within its group.
 */
@file:JvmName("StorageComposables")

package app.explorer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.chevronRightIcon
import app.scan.ui.IconBadge
import app.scan.ui.SectionCard
import app.scan.ui.groupedItem
import app.scan.ui2.GroupedCardContent
import app.scan.ui2.StorageListBuilder
import app.storage2.SolviNiaUiState as StorageUiState
import app.theme.ColorPalette
import com.solvinia.optimizer.data.model.CategorySlice

@Composable
fun renderOverviewPanel(
    state: StorageUiState,
    onRescan: () -> Unit,
    onRequestPermission: () -> Unit,
    onOpenGlobalSearch: () -> Unit,
    onClickStorageCategory: (String) -> Unit,
    onOpenFolderPath: (String) -> Unit,
    onNavigateTab: (String) -> Unit,
    onOpenClean: () -> Unit,
    onOpenTool: (String) -> Unit,
    onQuickCleanJunk: () -> Unit,
) {
    val overview = state.overview
    // The builder is keyed on the state and on every callback, so it is rebuilt only when one of
    // them changes. Recompositions with the same inputs reuse the same content lambda.
    val panelScopeLambda = remember(
        state, onRescan, onOpenGlobalSearch, onRequestPermission, overview,
        onOpenClean, onClickStorageCategory, onQuickCleanJunk,
        onNavigateTab, onOpenFolderPath, onOpenTool,
    ) {
        // The builder's result is passed as the LazyColumn content, so the builder decides which
        // items the panel shows and in what order.
        StorageListBuilder(
            state, overview,
            onRescan, onOpenGlobalSearch, onRequestPermission,
            onOpenClean, onClickStorageCategory, onQuickCleanJunk,
            onNavigateTab, onOpenFolderPath, onOpenTool,
        )
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(ColorPalette.Background),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        content = panelScopeLambda,
    )
}

@Composable
fun renderCategoryRow(
    index: Int,
    count: Int,
    icon: ImageVector,
    tint: Color,
    title: String,
    value: String,
    subtitle: String? = null,
    onClick: () -> Unit,
) {
    // Padding comes after clickable, so the padded edges also respond to taps. The 50dp minimum
    // height keeps rows without a subtitle level with rows that have one.
    Row(
        Modifier.fillMaxWidth()
            .groupedItem(index, count)
            .clickable(onClick = onClick)
            .heightIn(min = 50.dp)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconBadge(icon, tint, 32)
        Spacer(Modifier.width(12.dp))
        // The weighted column takes all width left after the badge, value and chevron. A long
        // title or subtitle is cut with an ellipsis rather than pushing the value off the row.
        Column(Modifier.weight(1f)) {
            Text(
                title,
                color = ColorPalette.TextPrimary,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = ColorPalette.TextSecondary,
                    fontSize = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        Text(value, color = ColorPalette.TextSecondary, fontSize = 12.sp, maxLines = 1)
        Icon(
            chevronRightIcon(),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = ColorPalette.IconMuted,
        )
    }
}

@Composable
fun renderSectionContainer(
    icon: ImageVector,
    tint: Color,
    title: String,
    subtitle: String,
    value: String,
    onClick: () -> Unit,
) {
    SectionCard {
        // GroupedCardContent returns a function that is run at once with the card's receiver, so
        // its content lays out inside the SectionCard.
        GroupedCardContent(
            icon, tint, onClick,
            title, subtitle, value,
        )(this)
    }
}

@Composable
fun renderLabelText(metricLabel: String) {
    Text(
        text = metricLabel,
        modifier = Modifier.padding(start = 4.dp, top = 8.dp),
        color = ColorPalette.TextPrimary,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Composable
fun renderCategoryBreakdown(
    categories: List<CategorySlice>,
    usedBytes: Long,
    totalBytes: Long,
    onScanFolder: (String) -> Unit,
) {
    // Coercing to 1 avoids dividing by zero when the total is 0; every fraction then comes out as
    // a raw byte count.
    val safeTotal = totalBytes.coerceAtLeast(1L).toFloat()
    // Every category keeps at least 1% of the bar so that small ones stay visible.
    val segments = categories.map { (it.bytes / safeTotal).coerceAtLeast(0.01f) }
    // Used space that belongs to none of the listed categories.
    val otherFraction = (usedBytes - categories.sumOf { it.bytes }).coerceAtLeast(0L) / safeTotal
    // Compose rejects a weight of zero or less, so the free share is kept at 0.001 or more even
    // when the 1% floors push the sum above 1. Example: total 100 GB, categories of 40 GB and 0.2
    // GB, used 50 GB gives segments 0.4 and 0.01, other 0.098 and remainder 0.492.
    val remainder = (1f - segments.sum() - otherFraction)
        .coerceAtLeast(0.001f)
    Row(
        Modifier.fillMaxWidth()
            .height(16.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(ColorPalette.StorageTrack),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        // Segments were mapped in the same order as categories, so segments[index] is this slice's
        // share. Weights are relative, so with the 1% floors and the 2dp gaps, widths are close to
        // the byte shares but not exact.
        categories.forEachIndexed { index, slice ->
            Box(
                modifier = Modifier.weight(segments[index]).fillMaxHeight()
                    .background(Color(slice.category.colorHex))
                    .clickable { onScanFolder(slice.category.name) },
            )
        }
        // The band for uncategorised used space is drawn only above 0.5%. This keeps slivers off
        // the bar and keeps its weight positive.
        if (otherFraction > 0.005f) {
            Box(modifier = Modifier.weight(otherFraction).fillMaxHeight().background(ColorPalette.StorageOther))
        }
        // The spacer leaves the track colour showing for free space at the end of the bar.
        Spacer(Modifier.weight(remainder))
    }
}

@Composable
fun renderActionRow(
    toolText: String,
    toolHint: String,
    icon: ImageVector,
    tint: Color,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so sizing such as a Row weight applies to the whole tile.
    // Clip runs before background and clickable, so both follow the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .background(ColorPalette.Surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The badge here is 40, larger than the 32 used in category rows, to suit the tile layout.
        IconBadge(icon, tint, 40)
        Spacer(Modifier.height(8.dp))
        Text(
            text = toolText,
            color = ColorPalette.TextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = toolHint,
            color = ColorPalette.TextSecondary,
            fontSize = 10.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
