/*
 * Renders the body of a messaging bucket card and the tab strip above the bucket list. Both
 * composables read and write MutableState holders owned by the caller. expandedBucket names the
 * open card by its title, and selectedIds holds the ids of checked files. fileState maps a bucket
 * title to the file last tapped in it. Tapping a header opens or closes a card, while the clean
 * button and each row's delete action go through onToggle with the ids to act on. Switching tabs
 * clears every one of these shared states.
 */
package app.scan.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.scan.ui.CategoryTabs
import app.scan.ui.FileRow
import app.scan.ui.isVideo
import app.theme.Accent
import app.theme.TextPrimary
import app.theme.TextSecondary
import app.theme.WarningColor
import com.solvinia.optimizer.data.model.MessagingBucket
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes

// Content of a messaging bucket card: header with totals and a clean button,
// then either the (capped) file list or a hint row when the card is collapsed.
@Composable
fun ColumnScope.BucketCardContent(
    expanded: Boolean,
    bucket: MessagingBucket,
    expandedBucket: MutableState<String?>,
    onToggle: (MessagingBucket, Set<String>) -> Unit,
    selectedIds: MutableState<Set<String>>,
    fileState: MutableState<Map<String, ScannedFile>>,
) {
    // The header row flips expansion: an open card sets expandedBucket to null and a closed one
    // writes its own title. Because one title is stored, opening a card closes any other, and
    // buckets sharing a title would open together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { expandedBucket.value = if (expanded) null else bucket.title },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width the button leaves, so long titles wrap
        // instead of pushing the button out.
        Column(modifier = Modifier.weight(1f)) {
            Text(bucket.title, color = TextPrimary, fontWeight = FontWeight.SemiBold)
            Text(bucket.subtitle, color = TextSecondary, fontSize = 12.sp)
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The count and byte total cover the whole bucket, not just the rows rendered
                // below.
                Text(
                    "${bucket.files.size} archivos \u00b7 ${formatBytes(bucket.totalBytes)}",
                    color = Accent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The icon and its content description switch together with the expanded state.
                Icon(
                    if (expanded) G3.y6_2.a() else G3.z6_2.a(),
                    if (expanded) "Ocultar archivos" else "Ver archivos",
                    Modifier.size(18.dp),
                    tint = TextSecondary,
                )
            }
        }
        Spacer(Modifier.width(8.dp))
        // Clean sends every file id in the bucket, whatever selectedIds holds; for example, files
        // a, b and c send {a, b, c}.
        Button(
            onClick = { onToggle(bucket, bucket.files.map { it.id }.toSet()) },
            colors = ButtonDefaults.buttonColors(
                containerColor = Accent,
                contentColor = Color(0xFF041A0E),
            ),
            content = CardComposables.cleanButtonContent,
        )
    }
    if (expanded) {
        Spacer(Modifier.height(10.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Only the first 40 files are rendered; a note below tells the total.
            for (file in bucket.files.take(40)) {
                // Selection is read from the shared set for each row, so a change to selectedIds
                // re-renders the check state here.
                val selected = selectedIds.value.contains(file.id)
                // onClick stores this file under the bucket title in fileState, replacing any file
                // stored earlier for that bucket; onDelete passes only this file's id to onToggle.
                FileRow(
                    file = file,
                    selectable = true,
                    selected = selected,
                    onToggleSelection = {
                        selectedIds.value = if (file.id in selectedIds.value) {
                            // minus and plus return new sets, and assigning a new value is what
                            // makes Compose notice the change and recompose.
                            selectedIds.value - file.id
                        } else {
                            selectedIds.value + file.id
                        }
                    },
                    onClick = { fileState.value = fileState.value + (bucket.title to file) },
                    onDelete = { onToggle(bucket, setOf(file.id)) },
                )
            }
            // The note appears only past the cap; with exactly 40 files all rows show and there is
            // no note.
            if (bucket.files.size > 40) {
                Text(
                    "Mostrando los 40 archivos m\u00e1s pesados de ${bucket.files.size}.",
                    color = TextSecondary,
                    fontSize = 11.sp,
                )
            }
        }
    } else if (bucket.files.any { isVideo(it) }) {
        // Only collapsed cards holding at least one video get this hint; other collapsed cards
        // show nothing under the header.
        Spacer(Modifier.height(6.dp))
        // Tapping the hint only opens the card by writing this title, and it never closes it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .clickable { expandedBucket.value = bucket.title }
                .padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The null content description leaves the icon out for screen readers, which read only
            // the text beside it.
            Icon(G3.f7_2.a(), null, Modifier.size(16.dp), tint = WarningColor)
            // Only videos are counted; for example, 3 videos among 10 files reads "Ver 3
            // video(s)…".
            Text(
                "Ver ${bucket.files.count { isVideo(it) }} video(s) y archivos antes de limpiar",
                color = WarningColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

// Tab strip shown as a lazy list item; switching tabs resets the per-tab state.
@Composable
fun LazyItemScope.ScanTabsItem(
    addBottomPadding: Boolean,
    selectedTab: MutableState<ScanTab>,
    selectedIds: MutableState<Set<String>>,
    expandedBucket: MutableState<String?>,
    fileState: MutableState<Map<String, ScannedFile>>,
    showConfirm: MutableState<Boolean>,
) {
    // The labels and the selected index follow enum order, so the index passed back maps straight
    // into tabs.
    val tabs = ScanTab.entries
    val labels = tabs.map { it.label }
    val selectedIndex = tabs.indexOf(selectedTab.value)
    CategoryTabs(
        labels,
        selectedIndex,
        { index ->
            selectedTab.value = tabs[index]
            // These resets keep ids, an open title, tapped files and a pending confirmation from
            // the old tab out of the new tab's list.
            selectedIds.value = emptySet()
            expandedBucket.value = null
            fileState.value = emptyMap()
            showConfirm.value = false
        },
        Modifier.padding(top = 4.dp, bottom = if (addBottomPadding) 12.dp else 0.dp),
    )
}
