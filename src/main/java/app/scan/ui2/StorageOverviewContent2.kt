/*
 * Draws the storage usage summary through explicit composer calls, and kind chooses between the
 * bare body and a card wrapper. The body reads the volume list from the UI state and builds one
 * chip per volume. It then takes used, total and free bytes from the given volume, or from the
 * overview when no volume is given, and derives a fill fraction for the usage bar. Each layout
 * node follows the same sequence: start a reusable node, create or reuse it, set its measure
 * policy, locals, key hash and modifier, then end it. Every group or node that is opened is ended
 * in reverse order. Chip clicks pass the chip's volume to record, and the header button calls
 * toggle.
 */
package app.scan.ui2

import app.storage2.SolviNiaUiState
import app.scan.ui.FileScreenKt
import app.ui.explorer.VolumeChipContent
import com.solvinia.optimizer.data.model.StorageModelsKt
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.StorageVolumeInfo
import graphics.Colors
import helpers.Clipping
import helpers.Scrolling
import helpers.TextSizes
import layout.Arrangements
import layout.ColumnPolicies
import layout.ContentPadding
import layout.RowPolicies
import layout.RowScopeImpl
import layout.Spacers
import app.scan.ui.ActionButton
import material.ButtonStyles
import material.Buttons
import material.ProgressBars
import material.TextKt
import node.NodeOps
import runtime.Composer
import runtime.NodeUpdates
import runtime.Slots
import shape.Shapes
import strings.StringUtils
import strings.StringUtils2
import text.FontWeights
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.lambda.ComposableLambdas

/**
 * Renders the storage overview. Kind 0 draws the card body: volume chips, usage header with toggle
 * button, and usage bar. Any other kind wraps a kind-0 copy of itself in a SolviNiaCard.
 */
class StorageOverviewContent2(
    val state: SolviNiaUiState,
    val volume: StorageVolumeInfo?,
    val overview: StorageOverview,
    val selectedRoot: String,
    val record: FolderRecord,
    val toggle: ToggleStateAction,
    val kind: Int
) : ContentRenderer {
    /**
     * Casts the untyped arguments to a Composer and to an Int of change flags, then emits the UI
     * for this kind and returns Unit. The scope argument is never read.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                // Skips only when the flags have bit 4 set and bit 0 clear and the composer
                // reports it may skip. Flags of 16 give 16 and 0x11 equal to 16, so they may skip;
                // flags of 17 give 17, so they always render.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This replace group wraps only the optional chip row. It is closed by
                    // end(false) after the chip block, whether or not the chips are drawn, so the
                    // header and bar keep the same position in the group structure.
                    composer.startReplaceGroup(-1695472040)
                    val state = this.state
                    val size = state.storageVolumes.size
                    val empty = Slots.EMPTY
                    val modifier = EmptyModifier.INSTANCE
                    // Volume chips, only when more than one volume is present
                    if (size > 1) {
                        // The chip row's modifier wraps a scroll modifier whose state comes from
                        // Scrolling.rememberState on this composer. The trailing 8f and 7 are
                        // passed to a_2.o as given.
                        val chipsModifier = androidx.compose.foundation.layout.a_2.o(
                            Scrolling.scroll(
                                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                                Scrolling.rememberState(composer)
                            ),
                            0.0f, 0.0f, 0.0f, 8f, 7
                        )
                        // Chips sit in a row with 6f between them, aligned to the top.
                        val chipsPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(6f), Alignments.TOP, composer, 6)
                        val chipsKeyHash = composer.compoundKeyHash
                        val chipsLocals = composer.currentLocalMap()
                        val chipsMaterialized = ModifierMaterializer.materialize(composer, chipsModifier)
                        val chipsFactory = NodeOps.CONSTRUCTOR
                        // Creates the row node on first insertion and reuses the existing node on
                        // later compositions. It then updates the node's measure policy, locals,
                        // key hash and modifier in that order.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(chipsFactory)
                        } else {
                            composer.useNode()
                        }
                        NodeUpdates.set(composer, chipsPolicy, NodeOps.SET_MEASURE_POLICY)
                        NodeUpdates.set(composer, chipsLocals, NodeOps.SET_LOCALS)
                        val chipsSetKeyHash = NodeOps.SET_KEY_HASH
                        // The compound key hash is written only while inserting or when it differs
                        // from the remembered value, so the update is skipped when nothing
                        // changed.
                        if (composer.inserting || composer.rememberedValue() != chipsKeyHash) {
                            com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(chipsKeyHash, composer, chipsKeyHash, chipsSetKeyHash)
                        }
                        NodeUpdates.set(composer, chipsMaterialized, NodeOps.SET_MODIFIER)
                        composer.startReplaceGroup(-1596188233)
                        // Emits one chip for each entry of state.storageVolumes, in list order.
                        for (volumeInfo in state.storageVolumes) {
                            // A chip counts as selected when its rootPath, after
                            // StringUtils.trimEnd with '/', matches selectedRoot according to
                            // StringUtils2.equalsText.
                            val label = StringUtils.trimEnd(volumeInfo.rootPath, '/')
                            val selected = StringUtils2.equalsText(label, selectedRoot)
                            composer.startReplaceGroup(-45845901)
                            val record = this.record
                            // Uses or rather than ||, so both changed calls run on every
                            // composition and each records its current value. The click lambda is
                            // rebuilt only when record or the volume changed, or when nothing has
                            // been remembered yet.
                            val invalid = composer.changed(record) or composer.changed(volumeInfo)
                            var cached = composer.rememberedValue()
                            if (invalid || cached === empty) {
                                cached = {
                                    record(volumeInfo)
                                }
                                composer.updateRememberedValue(cached)
                            }
                            val action = cached as ClickAction
                            composer.end(false)
                            // The label and the icon both come from VolumeChipContent over the
                            // same volume, with kinds 1 and 2, and each is remembered under its
                            // own fixed key.
                            val chipLabel = ComposableLambdas.rememberLambda(-53086051, VolumeChipContent(volumeInfo, 1), composer)
                            val chipIcon = ComposableLambdas.rememberLambda(890103840, VolumeChipContent(volumeInfo, 2), composer)
                            ActionButton(selected, action, chipLabel, null, false, chipIcon, null, null, null, null, null, null, composer, 196992, 0, 4056)
                        }
                        // end(false) closes the per-chip loop group, and the end(true) that
                        // follows closes the chip row node.
                        composer.end(false)
                        composer.end(true)
                    }
                    composer.end(false)

                    val overview = this.overview
                    val volume = this.volume
                    // Used, total and free fall back to the overview values only when no volume is
                    // given; a given volume supplies all three.
                    val v = volume?.usedBytes ?: overview.usedBytes
                    val total = volume?.totalBytes ?: overview.totalBytes
                    val free = volume?.freeBytes ?: overview.freeBytes
                    // When total is positive, the fraction is clamped between 0.02 and 1. For
                    // example, 180 of 200 bytes gives 0.9, while 1 of 200 gives 0.005, which is
                    // raised to 0.02. When total is zero or less, overview.usedPercent is used
                    // unclamped, even if a volume was given.
                    val percent = if (total > 0) (v.toFloat() / total).coerceIn(0.02f, 1f) else overview.usedPercent

                    // The header row pushes its two children apart with SPACE_BETWEEN and centres
                    // them vertically. The factory and setter references fetched for it are reused
                    // for the nested labels column.
                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val headerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.SPACE_BETWEEN, Alignments.CENTER_VERTICALLY, composer, 54)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                    val factory = NodeOps.CONSTRUCTOR
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
                    NodeUpdates.set(composer, headerPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.SET_LOCALS
                    NodeUpdates.set(composer, headerLocals, setLocals)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.SET_MODIFIER
                    NodeUpdates.set(composer, headerMaterialized, setModifier)

                    // Weight 1 with fill true gives the labels column the row's remaining width
                    // after the toggle button.
                    val labelsModifier = RowScopeImpl.INSTANCE.weight(modifier, 1.0f, true)
                    val labelsPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, Alignments.START, composer, 0)
                    val labelsKeyHash = composer.compoundKeyHash
                    val labelsLocals = composer.currentLocalMap()
                    val labelsMaterialized = ModifierMaterializer.materialize(composer, labelsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, labelsPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, labelsLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != labelsKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(labelsKeyHash, composer, labelsKeyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, labelsMaterialized, setModifier)

                    // A removable volume gets the external storage label; a null or non-removable
                    // volume gets the internal one.
                    val nameLabel = if (volume != null && volume.isRemovable) "Tarjeta SD / Externo" else "Almacenamiento interno"
                    val nameColor = AppColors.TEXT_PRIMARY
                    val nameWeight = FontWeights.LABEL_WEIGHT
                    TextKt.Text(nameLabel, null, nameColor, TextSizes.sp(14), null, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131026)
                    // The secondary line shows formatted used, total and free bytes, all taken
                    // from the same source chosen above.
                    TextKt.Text("${StorageModelsKt.formatBytes(v)} usados de ${StorageModelsKt.formatBytes(total)} · Libre ${StorageModelsKt.formatBytes(free)}", null, AppColors.TEXT_SECONDARY, TextSizes.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    // Closes the labels column, so the button emitted next becomes the header
                    // row's second child.
                    composer.end(true)

                    val horizontalPadding = 12f
                    val verticalPadding = 6f
                    // The toggle button gets 12f start and end and 6f top and bottom content
                    // padding.
                    val buttonPadding = ContentPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    val defaultPadding = ButtonStyles.CONTENT_PADDING
                    val buttonColors = ButtonStyles.colors(AppColors.ACCENT, Colors.ON_BUTTON, 0L, 0L, composer, 12)
                    val buttonContent = StorageOverviewLambdas.buttonContent
                    // The click goes to toggle, and the button face comes from the shared
                    // StorageOverviewLambdas.buttonContent.
                    Buttons.button(this.toggle, null, false, null, buttonColors, null, null, buttonPadding, null, buttonContent, composer, 817889280, 366)
                    // Closes the header row; the spacer and bar that follow are emitted at the
                    // same level as the chip row and the header.
                    composer.end(true)

                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(modifier, 8f))
                    // Remembers a provider lambda that captures the fraction. It is rebuilt only
                    // when changedFloat reports a new percent, so the bar reads the value from the
                    // latest composition that changed it. The same 6f is passed to the bar's
                    // modifier and to its rounded shape.
                    composer.startReplaceGroup(-1695368187)
                    val percentChanged = composer.changedFloat(percent)
                    var progress = composer.rememberedValue()
                    if (percentChanged || progress === empty) {
                        val fraction = percent
                        progress = { fraction }
                        composer.updateRememberedValue(progress)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val progressProvider = progress as () -> Float
                    composer.end(false)
                    // Usage bar switches to the warning colour above 88 %
                    ProgressBars.linear(
                        progressProvider,
                        Clipping.clip(
                            androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), verticalPadding),
                            Shapes.rounded(verticalPadding)
                        ),
                        if (percent > 0.88f) AppColors.DANGER else AppColors.PROGRESS,
                        AppColors.TRACK,
                        0,
                        0.0f,
                        null,
                        composer,
                        0
                    )
                }
            }
            else -> {
                // Any kind other than 0 draws the card wrapper and uses the same skip rule.
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The card modifier is derived from the empty modifier through a_2.o, with 10f
                    // and 7 passed as given.
                    val cardModifier = androidx.compose.foundation.layout.a_2.o(EmptyModifier.INSTANCE, 0.0f, 0.0f, 0.0f, 10f, 7)
                    val record = this.record
                    val toggle = this.toggle
                    // The card body is a new kind-0 instance that carries the same state, volume,
                    // overview, selected root, record and toggle, and it is remembered under a
                    // fixed key.
                    FileScreenKt.SolviNiaCard(
                        cardModifier, 0L, 0L,
                        ComposableLambdas.rememberLambda(1758648639, StorageOverviewContent2(this.state, volume, this.overview, this.selectedRoot, record, toggle, 0), composer),
                        composer, 3078, 6
                    )
                }
            }
        }
        // Returns Unit for every kind, including skipped compositions.
        return Unit
    }
}
