/*
 * Draws the trash and search controls through explicit composer calls, and kind chooses which
 * piece is drawn. Kind 0 builds a column holding a header row and then a tonal search button. The
 * header row holds a labels column, with the trash title, a tag and the entry count with total
 * size, next to a trash button. Kind 1 wraps kind 0 in a tinted card, kind 2 draws two icon
 * actions for search and trash, and any other kind draws a large title whose content is a kind-2
 * instance. Nodes are ended in reverse order of opening, so the column, row, column and row
 * nesting must stay matched.
 */
package app.scan.ui2

import app.storage2.SolviNiaUiState
import app.ui.explorer.ActionDialog
import app.scan.ui.FileScreenKt
import com.solvinia.optimizer.data.model.StorageModelsKt
import graphics.Colors
import helpers.TextSizes
import icons.DeleteIcon
import icons.SearchIcon
import layout.Arrangements
import layout.ColumnPolicies
import layout.RowPolicies
import layout.RowScopeImpl
import material.ButtonStyles
import material.Buttons
import material.TextKt
import node.NodeOps
import runtime.Composer
import runtime.NodeUpdates
import text.FontWeights
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import ui.lambda.ComposableLambdas

/**
 * Holds the two click actions and the UI state shared by all kinds; kind selects which part invoke
 * draws.
 */
class TrashScreenContent(
    val onSearch: ClickAction,
    val state: SolviNiaUiState,
    val onOpenTrash: ClickAction,
    val kind: Int
) : ContentRenderer {
    /**
     * Takes the two actions first and the state last, then reorders them for the primary
     * constructor. The catch-all kind builds its kind-2 content through this form.
     */
    constructor(onSearch: ClickAction, onOpenTrash: ClickAction, state: SolviNiaUiState, kind: Int) : this(onSearch, state, onOpenTrash, kind)

    /**
     * Copies the fields into locals once, so every branch and every nested instance it builds uses
     * the same actions and state. The method always returns Unit.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val onOpenTrash = this.onOpenTrash
        val onSearch = this.onSearch
        val state = this.state
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                // Only flags with bit 4 set and bit 0 clear, such as 16, may skip, and only when
                // the composer allows it; flags of 17 always render.
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = 8f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    val modifier = EmptyModifier.INSTANCE
                    val start = Alignments.START
                    // The outer column spaces its children 8f apart and aligns them to the start.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(columnArrangement, start, composer, 6)
                    val columnKeyHash = composer.compoundKeyHash
                    val columnLocals = composer.currentLocalMap()
                    val columnMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOps.CONSTRUCTOR
                    // Creates the column on insertion or reuses it, then sets its policy, locals,
                    // key hash and modifier. The factory and setters fetched here are reused for
                    // every nested node below.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.SET_MEASURE_POLICY
                    NodeUpdates.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeOps.SET_LOCALS
                    NodeUpdates.set(composer, columnLocals, setLocals)
                    val setKeyHash = NodeOps.SET_KEY_HASH
                    // The key hash is rewritten only when inserting or when it differs from the
                    // remembered value.
                    if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOps.SET_MODIFIER
                    NodeUpdates.set(composer, columnMaterialized, setModifier)

                    val headerModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spaceBetween = Arrangements.SPACE_BETWEEN
                    val centerVertically = Alignments.CENTER_VERTICALLY
                    // The header row separates the labels column from the trash button with
                    // SPACE_BETWEEN and centres both vertically.
                    val headerPolicy = RowPolicies.rowMeasurePolicy(spaceBetween, centerVertically, composer, 54)
                    val headerKeyHash = composer.compoundKeyHash
                    val headerLocals = composer.currentLocalMap()
                    val headerMaterialized = ModifierMaterializer.materialize(composer, headerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, headerPolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, headerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(headerKeyHash, composer, headerKeyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, headerMaterialized, setModifier)

                    // Weight 1 with fill true gives the labels column whatever width the trash
                    // button does not take.
                    val labelsModifier = RowScopeImpl.INSTANCE.weight(modifier, 1.0f, true)
                    val labelsPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.TOP, start, composer, 0)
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

                    // The title row reuses the 8f spacing between the title text and the tag.
                    val titlePolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), centerVertically, composer, 54)
                    val titleKeyHash = composer.compoundKeyHash
                    val titleLocals = composer.currentLocalMap()
                    val titleMaterialized = ModifierMaterializer.materialize(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, titlePolicy, setMeasurePolicy)
                    NodeUpdates.set(composer, titleLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(titleKeyHash, composer, titleKeyHash, setKeyHash)
                    }
                    NodeUpdates.set(composer, titleMaterialized, setModifier)

                    val titleWeight = FontWeights.TITLE_WEIGHT
                    TextKt.Text("Papelera Segura (15 días)", null, AppColors.TEXT_PRIMARY, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196614, 0, 131034)
                    // The UNDO tag is drawn in the highlight colour right after the title, inside
                    // the same row.
                    FileScreenKt.Tag("UNDO", AppColors.HIGHLIGHT, composer, 6)
                    // Closes the title row, so the count line below sits under it in the labels
                    // column.
                    composer.end(true)

                    // The count and total size both come from state.trashEntries. An empty list
                    // gives 0 and formatBytes of 0, while two entries of 100 and 300 bytes give a
                    // count of 2 and formatBytes(400).
                    val count = state.trashEntries.size
                    val entries = state.trashEntries
                    val totalSaved = entries.sumOf { it.sizeBytes }
                    TextKt.Text("$count elementos · ${StorageModelsKt.formatBytes(totalSaved)}", null, AppColors.TEXT_SECONDARY, TextSizes.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                    // Closes the labels column; the trash button becomes the header row's second
                    // child.
                    composer.end(true)

                    // hasEntries goes into the button's third argument, so that argument follows
                    // whether any trash entry exists. The click goes to onOpenTrash.
                    val hasEntries = entries.isNotEmpty()
                    val defaultPadding = ButtonStyles.CONTENT_PADDING
                    val buttonColors = ButtonStyles.colors(AppColors.DANGER, Colors.ON_BUTTON, 0L, 0L, composer, 12)
                    val buttonContent = TrashLambdas.clearButtonContent
                    Buttons.button(onOpenTrash, null, hasEntries, null, buttonColors, null, null, null, null, buttonContent, composer, 805306368, 490)
                    // Closes the header row, so the tonal button follows it inside the outer
                    // column.
                    composer.end(true)

                    val secondaryModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    // The secondary button is tinted with the highlight colour at 16 % alpha.
                    val secondaryTint = Colors.withAlpha(0.16f, AppColors.HIGHLIGHT)
                    val secondaryContent = TrashLambdas.secondaryButtonContent
                    // The tonal button calls onSearch and uses TrashLambdas.secondaryButtonContent
                    // as its face.
                    ActionDialog.TonalButton(onSearch, secondaryModifier, false, secondaryTint, null, secondaryContent, composer, 196656, 20)
                    // Closes the outer column opened at the start of this branch.
                    composer.end(true)
                }
            }
            // Kind 1 wraps a new kind-0 instance, built through the primary constructor with the
            // same actions and state, in a card tinted with the highlight colour at 50 % alpha.
            1 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    FileScreenKt.SolviNiaCard(
                        null, Colors.withAlpha(0.5f, AppColors.HIGHLIGHT), 0L,
                        ComposableLambdas.rememberLambda(-174102516, TrashScreenContent(onSearch, state, onOpenTrash, 0), composer),
                        composer, 3072, 5
                    )
                }
            }
            // Kind 2 draws the search action and then the trash action, passing the current number
            // of trash entries as an argument to the trash action.
            2 -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ActionDialog.IconAction(SearchIcon.get(), "Buscar en todo el teléfono", this.onSearch, 0L, 0, false, false, composer, 48, 120)
                    val trashIcon = DeleteIcon.get()
                    val size = state.trashEntries.size
                    ActionDialog.IconAction(trashIcon, "Papelera", this.onOpenTrash, 0L, size, false, false, composer, 48, 104)
                }
            }
            else -> {
                val composer = composerArg as Composer
                val changedFlags = (changedArg as Number).toInt()
                if ((changedFlags and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Any other kind draws the "Carpetas" title with a kind-2 instance as its
                    // content. That instance is built through the secondary constructor, which
                    // takes onOpenTrash before state.
                    ActionDialog.LargeTitle(
                        "Carpetas", null, null,
                        ComposableLambdas.rememberLambda(-122782370, TrashScreenContent(onSearch, onOpenTrash, state, 2), composer),
                        composer, 3078, 6
                    )
                }
            }
        }
        // Every kind returns Unit, whether it drew or skipped.
        return Unit
    }
}
