/*
 * Draws a connection-guide section that can be expanded and collapsed. With variant 0, invoke
 * draws a clickable header row, and below it TransportSettingsHost when guideVisible is true. Any
 * other variant adds top padding and a GroupedCard, then draws a new instance with variant 0
 * inside it, so the header and body are drawn once. guideVisible is a MutableState owned by the
 * caller. Reading its value during composition makes the icon and the body recompose whenever it
 * changes. The three guide callbacks and guideParams are only passed on to TransportSettingsHost.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.DirectLinkStatus
import app.storage2.SolviNiaUiState
import app.explorer.hideGuideIcon
import app.explorer.showGuideIcon
import app.ui.explorer.StateSetterActions
import app.scan.ui.GroupedCard
import app.scan.ui.IconBadge
import app.components.TransportSettingsHost
import app.theme.pendingFoldersOpenExplorerTint
import app.theme.pendingFoldersTypeGroupTint
import app.theme.timelineTint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.MenuBook
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class GuideSectionContent(
    val guideVisible: MutableState<Boolean>,
    val linkStatus: DirectLinkStatus,
    val guideParams: SolviNiaUiState,
    val onShowGuide: () -> Unit,
    val onHideGuide: () -> Unit,
    val onCloseGuide: () -> Unit,
    val variant: Int,
) {
    // Variant 0 draws the card body; any other variant is the list item that wraps it in a card.
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // StateSetterActions builds the click action from guideVisible. Since remember has
                // no keys, the action is built once and then kept across recompositions, so a
                // different guideVisible passed in later would not be picked up by it.
                val onClick = remember { StateSetterActions(guideVisible, 17) }
                // The row has a height of at least 52dp even when its text is short, and a click
                // anywhere on its full width triggers the remembered action.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(onClick = onClick)
                        .heightIn(min = 52.dp)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconBadge(Icons.Rounded.MenuBook, pendingFoldersTypeGroupTint, 32.dp)
                    Spacer(Modifier.width(12.dp))
                    // Weight 1 makes the text column take all the width left after the badge and
                    // spacer, which pushes the show/hide icon to the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = "Guía de conexión",
                            color = pendingFoldersOpenExplorerTint,
                            fontSize = 14.sp,
                        )
                        // The subtitle shows the label of linkStatus's selected mode, so the
                        // header tells which mode the guide applies to.
                        Text(
                            text = linkStatus.selectedMode.label,
                            color = timelineTint,
                            fontSize = 11.sp,
                        )
                    }
                    // The value is read once, so the icon and its description come from the same
                    // state in this pass: true shows the hide icon and text, false shows the show
                    // ones.
                    val visible = guideVisible.value
                    Icon(
                        imageVector = if (visible) hideGuideIcon() else showGuideIcon(),
                        contentDescription = if (visible) "Ocultar guía" else "Ver guía",
                        tint = timelineTint,
                    )
                }
                // The body is composed only while the state is true; when it is false,
                // TransportSettingsHost leaves the composition entirely.
                if (guideVisible.value) {
                    Column(
                        modifier = Modifier
                            .padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        TransportSettingsHost(guideParams, onShowGuide, onHideGuide, onCloseGuide)
                    }
                }
            }
            else -> {
                Column(
                    modifier = Modifier
                        .padding(top = 12.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    GroupedCard {
                        // The inner instance is fixed to variant 0 and gets the same state and
                        // callbacks, so it draws the header and body and does not wrap again.
                        GuideSectionContent(
                            guideVisible,
                            linkStatus,
                            guideParams,
                            onShowGuide,
                            onHideGuide,
                            onCloseGuide,
                            0,
                        )()
                    }
                }
            }
        }
    }
}
