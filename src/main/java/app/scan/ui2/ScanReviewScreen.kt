package app.scan.ui2

import android.content.Context
import app.explorer.BorderModifier
import app.explorer.ClipModifiers
import app.explorer.EditIcons
import app.explorer.EditorWidgets
import app.explorer.FolderSuggestions
import app.explorer.FontWeightValues
import app.explorer.ImageViews
import app.explorer.RangeUtils
import app.explorer.ScrollModifiers
import app.explorer.TextSizes
import app.format.Formats
import app.graphics.BitmapImage
import app.graphics.ColorOps
import app.graphics.Palette
import app.icons.AddIcons
import app.icons.CropIcons
import app.icons.PenIcons
import app.icons.RotateIcons
import app.lambda.ComposableLambdas
import app.layout.Arrangements
import app.layout.BoxPolicies
import app.layout.ColumnPolicies
import app.layout.RowPolicies
import app.layout.RowScopes
import app.layout.RowWeights
import app.layout.Spacers
import app.measure.ContentScales
import app.node.NodeSetters
import app.node.UiNodes
import app.runtime.Composer
import app.runtime.ComposerCompanion
import app.runtime.ComposerHelpers
import app.runtime.MutableState
import app.scan.components.CallbackAction
import app.scan.components.CapturingAction
import app.scan.components.IndexCallbackAction
import app.scan.components.ScanControls
import app.scan.selection.EntrySelectAction
import app.scan.state.StateAction
import app.scan.state.StateSetter
import app.shape.Shapes
import app.storage2.ScanUiState
import app.text.FontFamilies
import app.text.TextWeights
import app.theme.ScanColors
import app.ui.Alignments
import app.ui.ModifierMaterializer
import app.ui.ModifierRoot
import app.ui.explorer.ButtonStyles
import app.ui.explorer.Buttons
import app.ui.explorer.IconViews
import app.ui.explorer.Menus
import app.ui.explorer.NodeOutlines
import app.ui.explorer.ProgressIndicators
import app.ui.explorer.TextFields
import app.ui.explorer.TextViews
import com.solvinia.optimizer.data.model.ScanFilterMode
import com.solvinia.optimizer.data.model.ScannedPageDraft
import com.solvinia.optimizer.data.model.formatBytes
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2
import java.util.Locale

/**
 * Scan review content. Variant 0 draws the card body; any other variant wraps
 * a variant-0 copy of itself in a grouped card.
 */
class ScanReviewScreen(
    val state: ScanUiState,
    val onAddSide: () -> Unit,
    val onFilterChange: (Any?) -> Unit,
    val onSaveRequest: (Any?, Any?) -> Unit,
    val onBack: () -> Unit,
    val draft: ScannedPageDraft,
    val onDeletePage: (Any?) -> Unit,
    val onPageSelect: (Any?) -> Unit,
    val expanded: MutableState<Any?>,
    val onEditTool: () -> Unit,
    val onDelete: () -> Unit,
    val editMode: MutableState<Any?>,
    val onMovePage: (Any?) -> Unit,
    val onNext: () -> Unit,
    val onRotate: () -> Unit,
    val onTextChange: (Any?) -> Unit,
    val context: Context,
    val onExportPdf: (Any?) -> Unit,
    val showNewFolder: MutableState<Any?>,
    val folderName: List<String>,
    val suggestedFolders: MutableState<Any?>,
    val selectedFolder: MutableState<Any?>,
    val variant: Int,
) : (Any, Composer, Int) -> Unit {

    /**
     * Draws the variant-0 card body as one column: header, identity-card hint, thumbnails,
     * preview, navigation, tools, filter, recognized text, file name, folder chips and save
     * button. Every node opened here is closed by a matching endNode, and every replace group by
     * endReplaceGroup, in reverse order of opening. Moving a section means moving its whole
     * open/close span.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    private fun cardContent(composer: Composer, changed: Int) {
        // Masked with 0x11, a value of 16 means bit 4 is set and bit 0 is clear. The body is
        // skipped via skipToGroupEnd only in that case and only while the composer is skipping.
        // Any other flag value, or a composer that is not skipping, draws everything.
        if ((changed and 0x11) != 16 || !composer.isSkipping()) {
            val baseModifier = ModifierRoot.instance
            val cardPadding = 14f
            val cardModifier = androidx.compose.foundation.layout.a_2.k(baseModifier, cardPadding)
            val topArrangement = Arrangements.top
            val startAlignment = Alignments.start
            val cardPolicy = ColumnPolicies.columnPolicy(topArrangement, startAlignment, composer, 0)
            val cardHash = ComposerHelpers.currentKeyHash(composer)
            val cardLocals = composer.currentLocalMap()
            val cardMaterialized = ModifierMaterializer.materialize(composer, cardModifier)
            val cardFactory = NodeOutlines.startNode(UiNodes.companion, composer)
            // On first insertion a new node is created from the factory. On later passes the
            // existing node is reused, so the setters below update it in place.
            if (composer.isInserting()) {
                composer.createNode(cardFactory)
            } else {
                composer.useNode()
            }
            // Policy and locals are written before the key hash and the modifier, the same order
            // every node in this method follows.
            ComposerHelpers.set(composer, cardPolicy, NodeSetters.policySetter())
            ComposerHelpers.set(composer, cardLocals, NodeSetters.localsSetter())
            val cardHashSetter = NodeSetters.keyHashSetter()
            // The key hash is written only on insertion or when it differs from the remembered
            // slot value, so an unchanged node skips that write.
            if (composer.isInserting() || composer.rememberedValue() != cardHash) {
                w1_2.r(cardHash, composer, cardHash, cardHashSetter)
            }
            ComposerHelpers.set(composer, cardMaterialized, NodeSetters.modifierSetter())

            // Header row: title and details on the left, back button on the right
            val centerVertically = Alignments.centerVertically
            val startArrangement = Arrangements.start
            val headerPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48)
            val headerHash = ComposerHelpers.currentKeyHash(composer)
            val headerLocals = composer.currentLocalMap()
            val headerMaterialized = ModifierMaterializer.materialize(composer, baseModifier)
            val headerFactory = NodeSetters.nodeFactory()
            // Opened before the create/use branch. The node it starts is the one closed by the
            // matching endNode further down.
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(headerFactory)
            } else {
                composer.useNode()
            }
            // Applies the row policy and locals in one call and returns the setter used for the
            // key hash below.
            val headerHashSetter = NodeOutlines.applyLayout(composer, headerPolicy, composer, headerLocals)
            if (composer.isInserting() || composer.rememberedValue() != headerHash) {
                w1_2.r(headerHash, composer, headerHash, headerHashSetter)
            }
            ComposerHelpers.set(composer, headerMaterialized, NodeSetters.modifierSetter())
            val rowScope = RowScopes.instance
            // Weight 1 lets the title column take the row's free width, so the back button keeps
            // only its own width at the end.
            val titleColumnModifier = RowWeights.weight(rowScope, baseModifier, 1.0f)
            val titleColumnPolicy = ColumnPolicies.columnPolicy(topArrangement, startAlignment, composer, 0)
            val titleColumnHash = ComposerHelpers.currentKeyHash(composer)
            val titleColumnLocals = composer.currentLocalMap()
            val titleColumnMaterialized = ModifierMaterializer.materialize(composer, titleColumnModifier)
            val titleColumnFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(titleColumnFactory)
            } else {
                composer.useNode()
            }
            ComposerHelpers.set(composer, titleColumnPolicy, NodeSetters.policySetter())
            ComposerHelpers.set(composer, titleColumnLocals, NodeSetters.localsSetter())
            val titleColumnHashSetter = NodeSetters.keyHashSetter()
            if (composer.isInserting() || composer.rememberedValue() != titleColumnHash) {
                w1_2.r(titleColumnHash, composer, titleColumnHash, titleColumnHashSetter)
            }
            ComposerHelpers.set(composer, titleColumnMaterialized, NodeSetters.modifierSetter())
            // currentPageIndex is zero-based, so one is added for display: on the third of five
            // pages the counter receives 3 and 5. Identity-card scans replace the counter with a
            // fixed front-and-back title.
            val title = if (state.isIdCard) "DNI · frente y reverso"
                    else Formats.pageCounter(state.currentPageIndex() + 1, state.pages().size, "Página ", " de ")
            val titleColor = ScanColors.titleText()
            val headerMediumWeight = TextWeights.medium
            val titleWeight = FontWeightValues.semiBold()
            TextViews.text(title, null, titleColor, TextSizes.sp(15), null, titleWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 199680, 0, 131026)
            // Summary line: stroke count, text-annotation count, then the estimated size formatted
            // by formatBytes.
            TextViews.text("${draft.strokes.size} trazos · ${draft.textAnnotations.size} textos · "
                    + formatBytes(state.estimatedBytes), null, ScanColors.mutedText(), TextSizes.sp(11), null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            // Closes the title column. The endNode at 175 then closes the header row, so the back
            // button sits inside the row after the column.
            composer.endNode()
            Buttons.textButton(onBack, null, false, null, null, null, null, null, null, ScanReviewLabels.backLabel,
                    composer, 805306368, 510)
            composer.endNode()

            // Identity-card hint and actions
            composer.startReplaceGroup(742630384)
            val empty = ComposerCompanion.empty
            val isIdCard = state.isIdCard
            val addSide = onAddSide
            if (isIdCard) {
                val hintGap = 6f
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, hintGap))
                val hintWidth = androidx.compose.foundation.layout.c_2.f(baseModifier)
                val hintCorner = 12f
                val hintModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.a_2.c(
                        ClipModifiers.clip(hintWidth, Shapes.rounded(hintCorner)), ScanColors.surfaceTint()),
                        hintCorner, hintGap, 4f, hintGap)
                val hintPolicy = RowPolicies.rowPolicy(startArrangement, centerVertically, composer, 48)
                val hintHash = ComposerHelpers.currentKeyHash(composer)
                val hintLocals = composer.currentLocalMap()
                val hintMaterialized = ModifierMaterializer.materialize(composer, hintModifier)
                val hintFactory = NodeSetters.nodeFactory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(hintFactory)
                } else {
                    composer.useNode()
                }
                val hintHashSetter = NodeOutlines.applyLayout(composer, hintPolicy, composer, hintLocals)
                if (composer.isInserting() || composer.rememberedValue() != hintHash) {
                    w1_2.r(hintHash, composer, hintHash, hintHashSetter)
                }
                ComposerHelpers.set(composer, hintMaterialized, NodeSetters.modifierSetter())
                // The hint depends on page count. Zero or one page says the back side is missing,
                // more than two says only the first two are used, and exactly two says both sides
                // are ready.
                val hint = if (state.pages().size < 2) "Falta el reverso. Se guardará en una hoja A4."
                        else if (state.pages().size > 2) "Solo se usarán las 2 primeras páginas."
                        else "Frente y reverso listos en una hoja A4."
                val hintColor = ScanColors.mutedText()
                val hintSize = TextSizes.sp(12)
                TextViews.text(hint, RowWeights.weight(rowScope, baseModifier, 1.0f), hintColor, hintSize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
                composer.startReplaceGroup(-197389371)
                val deletePage = onDeletePage
                val deletePageChanged = composer.changed(deletePage)
                var deletePageAction = composer.rememberedValue()
                // The delete action is rebuilt only when onDeletePage changes or the slot still
                // holds the empty sentinel. Otherwise the remembered instance is reused, so the
                // button receives the same lambda across recompositions.
                if (deletePageChanged || deletePageAction === empty) {
                    deletePageAction = CallbackAction(14, deletePage)
                    composer.updateRememberedValue(deletePageAction)
                }
                val deletePageClick = deletePageAction as () -> Unit
                composer.endReplaceGroup()
                Buttons.textButton(deletePageClick, null, false, null, null, null, null, null, null,
                        ScanReviewLabels.deletePageLabel, composer, 805306368, 510)
                // Closes the hint row before the add-side button, so the button is laid out on its
                // own line in the card column rather than inside the row.
                composer.endNode()
                // The add-side button appears only while fewer than two pages exist.
                if (state.pages().size < 2) {
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, hintGap))
                    val addSideModifier = androidx.compose.foundation.layout.c_2.f(baseModifier)
                    val addSidePadding = ButtonStyles.contentPadding
                    val addSideColor = ScanColors.primary()
                    val addSideMarker = ColorOps.marker
                    Buttons.button(addSide, addSideModifier, false, null,
                            ButtonStyles.colors(addSideColor, Palette.white(), 0L, 0L, composer, 12), null, null, null,
                            null, ScanReviewLabels.addSideLabel, composer, 805306416, 492)
                }
            }
            composer.endReplaceGroup()

            // Page thumbnails with the add-page button
            val sectionGap = 10f
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            val thumbsModifier = ScrollModifiers.horizontalScroll(androidx.compose.foundation.layout.c_2.f(baseModifier),
                    ScrollModifiers.rememberScrollState(composer))
            val smallGap = 8f
            val thumbsPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(smallGap), centerVertically, composer, 54)
            val thumbsHash = ComposerHelpers.currentKeyHash(composer)
            val thumbsLocals = composer.currentLocalMap()
            val thumbsMaterialized = ModifierMaterializer.materialize(composer, thumbsModifier)
            val thumbsFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(thumbsFactory)
            } else {
                composer.useNode()
            }
            val thumbsHashSetter = NodeOutlines.applyLayout(composer, thumbsPolicy, composer, thumbsLocals)
            if (composer.isInserting() || composer.rememberedValue() != thumbsHash) {
                w1_2.r(thumbsHash, composer, thumbsHash, thumbsHashSetter)
            }
            ComposerHelpers.set(composer, thumbsMaterialized, NodeSetters.modifierSetter())
            composer.startReplaceGroup(-197348064)
            // Thumbnails are emitted in page order with positional groups and no per-page key.
            // Remembered values therefore belong to a position, not to a page, and the change
            // checks below rebuild them when the page at that position differs.
            state.pages().forEachIndexed { index, page ->
                val pageNumber = index + 1
                val workingBitmap = page.workingBitmap
                composer.startReplaceGroup(-753908336)
                // The bitmap wrapper is rebuilt only when this position's working bitmap changes,
                // so unchanged pages keep the same image object across recompositions.
                val bitmapChanged = composer.changed(workingBitmap)
                var thumbnailValue = composer.rememberedValue()
                if (bitmapChanged || thumbnailValue === empty) {
                    val currentBitmap = page.workingBitmap
                    thumbnailValue = BitmapImage(currentBitmap)
                    composer.updateRememberedValue(thumbnailValue)
                }
                val thumbnail = thumbnailValue as BitmapImage
                composer.endReplaceGroup()
                val isCurrent = index == state.currentPageIndex()
                val thumbSize = androidx.compose.foundation.layout.c_2.p(baseModifier, 46f, 60f)
                val thumbCorner = 7f
                val thumbClipped = ClipModifiers.clip(thumbSize, Shapes.rounded(thumbCorner))
                // Only the current page gets a 2-wide accent border. Other thumbnails get a
                // zero-width transparent border, which keeps the same modifier chain for every
                // thumbnail.
                val borderWidth = (if (isCurrent) 2 else 0).toFloat()
                val thumbBordered = BorderModifier.border(thumbClipped, borderWidth,
                        if (isCurrent) ScanColors.accent() else ColorOps.transparent, Shapes.rounded(thumbCorner))
                composer.startReplaceGroup(-753889054)
                val pageSelect = onPageSelect
                // Keyed on both the callback and the index because the action captures the index.
                // Reusing it after the index changed would select the wrong page.
                val selectChanged = composer.changed(pageSelect) or composer.changedInt(index)
                var selectPageValue = composer.rememberedValue()
                if (selectChanged || selectPageValue === empty) {
                    selectPageValue = IndexCallbackAction(pageSelect, index, 1)
                    composer.updateRememberedValue(selectPageValue)
                }
                val selectPage = selectPageValue as () -> Unit
                composer.endReplaceGroup()
                val thumbClickable = androidx.compose.foundation.a_2.f(thumbBordered, false, null, selectPage, 7)
                val thumbPolicy = BoxPolicies.boxPolicy(Alignments.bottomCenter, false)
                val thumbHash = ComposerHelpers.currentKeyHash(composer)
                val thumbLocals = composer.currentLocalMap()
                val thumbMaterialized = ModifierMaterializer.materialize(composer, thumbClickable)
                val thumbFactory = NodeOutlines.startNode(UiNodes.companion, composer)
                if (composer.isInserting()) {
                    composer.createNode(thumbFactory)
                } else {
                    composer.useNode()
                }
                ComposerHelpers.set(composer, thumbPolicy, NodeSetters.policySetter())
                ComposerHelpers.set(composer, thumbLocals, NodeSetters.localsSetter())
                val thumbHashSetter = NodeSetters.keyHashSetter()
                if (composer.isInserting() || composer.rememberedValue() != thumbHash) {
                    w1_2.r(thumbHash, composer, thumbHash, thumbHashSetter)
                }
                ComposerHelpers.set(composer, thumbMaterialized, NodeSetters.modifierSetter())
                // pageNumber is one-based for both the content description and the corner label,
                // so index 0 shows "1".
                val pageDescription = "Página $pageNumber"
                val crop = ContentScales.crop
                ImageViews.image(thumbnail, pageDescription, androidx.compose.foundation.layout.c_2.d(), crop, null,
                        composer, 24960, 232)
                val pageLabel = pageNumber.toString()
                val thumbMarker = ColorOps.marker
                val labelColor = Palette.white()
                val labelSize = TextSizes.sp(10)
                val labelWeight = TextWeights.bold
                val labelOffset = androidx.compose.foundation.layout.a_2.o(baseModifier, 0.0f, 0.0f, 0.0f, 2f, 7)
                val labelCorner = 4f
                TextViews.text(pageLabel,
                        androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.a_2.c(ClipModifiers.clip(
                        labelOffset, Shapes.rounded(labelCorner)), ColorOps.withAlpha(0.6f, Palette.black())),
                        labelCorner, 0.0f, 2), labelColor, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 200064, 0, 131024)
                composer.endNode()
            }
            composer.endReplaceGroup()
            val topStart = Alignments.topStart
            val addBoxPolicy = BoxPolicies.boxPolicy(topStart, false)
            val addBoxHash = ComposerHelpers.currentKeyHash(composer)
            val addBoxLocals = composer.currentLocalMap()
            val addBoxMaterialized = ModifierMaterializer.materialize(composer, baseModifier)
            val addBoxFactory = NodeOutlines.startNode(UiNodes.companion, composer)
            if (composer.isInserting()) {
                composer.createNode(addBoxFactory)
            } else {
                composer.useNode()
            }
            ComposerHelpers.set(composer, addBoxPolicy, NodeSetters.policySetter())
            ComposerHelpers.set(composer, addBoxLocals, NodeSetters.localsSetter())
            val addBoxHashSetter = NodeSetters.keyHashSetter()
            if (composer.isInserting() || composer.rememberedValue() != addBoxHash) {
                w1_2.r(addBoxHash, composer, addBoxHash, addBoxHashSetter)
            }
            ComposerHelpers.set(composer, addBoxMaterialized, NodeSetters.modifierSetter())
            val addButtonModifier = androidx.compose.foundation.a_2.c(ClipModifiers.clip(
                    androidx.compose.foundation.layout.c_2.p(baseModifier, 46f, 60f), Shapes.rounded(7f)),
                    ScanColors.surfaceTint())
            // Built once with no key, so it stays bound to the `expanded` holder seen on first
            // composition.
            composer.startReplaceGroup(-753847901)
            var openMenuValue = composer.rememberedValue()
            val menuState = expanded
            if (openMenuValue === empty) {
                openMenuValue = StateAction(menuState, 24)
                composer.updateRememberedValue(openMenuValue)
            }
            val openMenu = openMenuValue as () -> Unit
            composer.endReplaceGroup()
            val addButtonClickable = androidx.compose.foundation.a_2.f(addButtonModifier, false, null, openMenu, 7)
            val center = Alignments.center
            val addIconPolicy = BoxPolicies.boxPolicy(center, false)
            val addIconHash = ComposerHelpers.currentKeyHash(composer)
            val addIconLocals = composer.currentLocalMap()
            val addIconMaterialized = ModifierMaterializer.materialize(composer, addButtonClickable)
            val addIconFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(addIconFactory)
            } else {
                composer.useNode()
            }
            ComposerHelpers.set(composer, addIconPolicy, NodeSetters.policySetter())
            ComposerHelpers.set(composer, addIconLocals, NodeSetters.localsSetter())
            val addIconHashSetter = NodeSetters.keyHashSetter()
            if (composer.isInserting() || composer.rememberedValue() != addIconHash) {
                w1_2.r(addIconHash, composer, addIconHash, addIconHashSetter)
            }
            ComposerHelpers.set(composer, addIconMaterialized, NodeSetters.modifierSetter())
            IconViews.icon(AddIcons.add(), "Agregar página", null, ScanColors.accent(), composer, 48, 4)
            composer.endNode()
            // The cast fails unless `expanded` holds a Boolean.
            val isMenuOpen = menuState.value as Boolean
            composer.startReplaceGroup(-753835484)
            var dismissMenuValue = composer.rememberedValue()
            if (dismissMenuValue === empty) {
                dismissMenuValue = StateAction(menuState, 25)
                composer.updateRememberedValue(dismissMenuValue)
            }
            val dismissMenu = dismissMenuValue as () -> Unit
            composer.endReplaceGroup()
            // The menu is emitted inside the add box after the icon box is closed, so both share
            // that parent. The open and dismiss actions act on the same `expanded` holder with
            // codes 24 and 25.
            Menus.dropdownMenu(isMenuOpen, dismissMenu, null, 0L, null, null, null, 0L, 0.0f, 0.0f, null,
                    ComposableLambdas.rememberLambda(-239209836,
                    DropdownMenuItemsContent(addSide, onEditTool, onDelete, menuState, 0), composer), composer, 48, 48)
            // Closes the add box, and the next endNode closes the thumbnail row. The add tile
            // therefore scrolls with the thumbnails as their last item.
            composer.endNode()
            composer.endNode()

            // Scanned preview with annotations
            composer.startReplaceGroup(742813560)
            val editState = editMode
            val bitmap = state.previewBitmap
            if (bitmap != null) {
                Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
                // The width/height ratio is clamped to 0.45..1.8. A 1000×3000 page gives 0.333 and
                // is drawn at 0.45, while a 4000×1000 strip gives 4.0 and is drawn at 1.8.
                val ratio = RangeUtils.clamp(bitmap.width.toFloat() / bitmap.height, 0.45f, 1.8f)
                val previewClipped = ClipModifiers.clip(androidx.compose.foundation.layout.c_2.f(baseModifier),
                        Shapes.rounded(12f))
                val previewMarker = ColorOps.marker
                val previewFrame = androidx.compose.foundation.layout.a_2.k(
                        androidx.compose.foundation.a_2.c(previewClipped, Palette.black()), smallGap)
                val frameBoxPolicy = BoxPolicies.boxPolicy(center, false)
                val frameBoxHash = ComposerHelpers.currentKeyHash(composer)
                val frameBoxLocals = composer.currentLocalMap()
                val frameBoxMaterialized = ModifierMaterializer.materialize(composer, previewFrame)
                val frameBoxFactory = NodeSetters.nodeFactory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(frameBoxFactory)
                } else {
                    composer.useNode()
                }
                ComposerHelpers.set(composer, frameBoxPolicy, NodeSetters.policySetter())
                ComposerHelpers.set(composer, frameBoxLocals, NodeSetters.localsSetter())
                val frameBoxHashSetter = NodeSetters.keyHashSetter()
                if (composer.isInserting() || composer.rememberedValue() != frameBoxHash) {
                    w1_2.r(frameBoxHash, composer, frameBoxHash, frameBoxHashSetter)
                }
                ComposerHelpers.set(composer, frameBoxMaterialized, NodeSetters.modifierSetter())
                val previewModifier = ClipModifiers.clip(androidx.compose.foundation.layout.a_2.e(
                        androidx.compose.foundation.layout.c_2.g(baseModifier, 265f), ratio, false), Shapes.rounded(6f))
                // Preview tap, crop, pen and write all build actions on the same editMode holder,
                // using codes 26 to 29. Each is built once and keeps the first holder it saw.
                composer.startReplaceGroup(-753779308)
                var previewClickValue = composer.rememberedValue()
                if (previewClickValue === empty) {
                    previewClickValue = StateAction(editState, 26)
                    composer.updateRememberedValue(previewClickValue)
                }
                val previewClick = previewClickValue as () -> Unit
                composer.endReplaceGroup()
                val previewClickable = androidx.compose.foundation.a_2.f(previewModifier, false, null, previewClick, 7)
                val imageBoxPolicy = BoxPolicies.boxPolicy(topStart, false)
                val imageBoxHash = ComposerHelpers.currentKeyHash(composer)
                val imageBoxLocals = composer.currentLocalMap()
                val imageBoxMaterialized = ModifierMaterializer.materialize(composer, previewClickable)
                val imageBoxFactory = NodeSetters.nodeFactory()
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(imageBoxFactory)
                } else {
                    composer.useNode()
                }
                ComposerHelpers.set(composer, imageBoxPolicy, NodeSetters.policySetter())
                ComposerHelpers.set(composer, imageBoxLocals, NodeSetters.localsSetter())
                val imageBoxHashSetter = NodeSetters.keyHashSetter()
                if (composer.isInserting() || composer.rememberedValue() != imageBoxHash) {
                    w1_2.r(imageBoxHash, composer, imageBoxHash, imageBoxHashSetter)
                }
                ComposerHelpers.set(composer, imageBoxMaterialized, NodeSetters.modifierSetter())
                val previewImage = BitmapImage(bitmap)
                val fit = ContentScales.fit
                ImageViews.image(previewImage, "Vista previa escaneada", androidx.compose.foundation.layout.c_2.d(),
                        fit, null, composer, 25008, 232)
                // Drawn after the image inside the same top-start box, so the annotations are
                // layered above the picture.
                EditorWidgets.annotationOverlay(draft.strokes, draft.textAnnotations, null, composer, 384)
                composer.endNode()
                composer.endNode()
            }
            composer.endReplaceGroup()

            // Page navigation row
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, smallGap))
            val toolGap = 6f
            val navPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(toolGap), centerVertically, composer, 54)
            val navHash = ComposerHelpers.currentKeyHash(composer)
            val navLocals = composer.currentLocalMap()
            val navMaterialized = ModifierMaterializer.materialize(composer, baseModifier)
            val navFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(navFactory)
            } else {
                composer.useNode()
            }
            val navHashSetter = NodeOutlines.applyLayout(composer, navPolicy, composer, navLocals)
            if (composer.isInserting() || composer.rememberedValue() != navHash) {
                w1_2.r(navHash, composer, navHash, navHashSetter)
            }
            ComposerHelpers.set(composer, navMaterialized, NodeSetters.modifierSetter())
            composer.startReplaceGroup(-197179936)
            val movePage = onMovePage
            val previousChanged = composer.changed(movePage)
            var previousValue = composer.rememberedValue()
            if (previousChanged || previousValue === empty) {
                // Previous and next share onMovePage but keep separate remembered actions, with
                // codes 12 and 13. Each is rebuilt when onMovePage changes.
                previousValue = CallbackAction(12, movePage)
                composer.updateRememberedValue(previousValue)
            }
            val previousPage = previousValue as () -> Unit
            composer.endReplaceGroup()
            // hasPrevious is true only past the first page, and hasNext only before the last. With
            // one page both are false. With three pages at index 2, only hasPrevious is true.
            val hasPrevious = state.currentPageIndex() > 0
            val navPadding = 12f
            ScanControls.pillButton(previousPage, null, hasPrevious, 0L,
                    androidx.compose.foundation.layout.a_2.b(2, navPadding, 0.0f), ScanReviewLabels.previousPageLabel,
                    composer, 221184, 10)
            composer.startReplaceGroup(-197166625)
            val nextChanged = composer.changed(movePage)
            var nextValue = composer.rememberedValue()
            if (nextChanged || nextValue === empty) {
                nextValue = CallbackAction(13, movePage)
                composer.updateRememberedValue(nextValue)
            }
            val nextPage = nextValue as () -> Unit
            composer.endReplaceGroup()
            val hasNext = state.currentPageIndex() < state.pages().lastIndex
            ScanControls.pillButton(nextPage, null, hasNext, 0L,
                    androidx.compose.foundation.layout.a_2.b(2, navPadding, 0.0f), ScanReviewLabels.nextPageLabel,
                    composer, 221184, 10)
            // The weighted spacer absorbs the free width, pushing the last button to the end of
            // the row.
            Spacers.spacer(composer, RowWeights.weight(rowScope, baseModifier, 1.0f))
            val nextTint = ColorOps.withAlpha(0.16f, ScanColors.danger())
            val nextPadding = androidx.compose.foundation.layout.a_2.b(2, cardPadding, 0.0f)
            val nextLabel = ScanReviewLabels.nextLabel
            ScanControls.pillButton(onNext, null, false, nextTint, nextPadding, nextLabel, composer, 221184, 6)
            composer.endNode()

            // Editing tools row
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            val toolsModifier = androidx.compose.foundation.layout.c_2.f(baseModifier)
            val toolsArrangement = Arrangements.spacedBy(toolGap)
            val topAlignment = Alignments.top
            val toolsPolicy = RowPolicies.rowPolicy(toolsArrangement, topAlignment, composer, 6)
            val toolsHash = ComposerHelpers.currentKeyHash(composer)
            val toolsLocals = composer.currentLocalMap()
            val toolsMaterialized = ModifierMaterializer.materialize(composer, toolsModifier)
            val toolsFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(toolsFactory)
            } else {
                composer.useNode()
            }
            val toolsHashSetter = NodeOutlines.applyLayout(composer, toolsPolicy, composer, toolsLocals)
            if (composer.isInserting() || composer.rememberedValue() != toolsHash) {
                w1_2.r(toolsHash, composer, toolsHash, toolsHashSetter)
            }
            ComposerHelpers.set(composer, toolsMaterialized, NodeSetters.modifierSetter())
            val cropIcon = CropIcons.crop()
            val cropModifier = RowWeights.weight(rowScope, baseModifier, 1.0f)
            composer.startReplaceGroup(-197120970)
            var cropValue = composer.rememberedValue()
            if (cropValue === empty) {
                cropValue = StateAction(editState, 27)
                composer.updateRememberedValue(cropValue)
            }
            val cropAction = cropValue as () -> Unit
            composer.endReplaceGroup()
            EditorWidgets.toolButton(3078, composer, cropModifier, "Recortar", cropAction, cropIcon)
            val penIcon = PenIcons.pen()
            val penModifier = RowWeights.weight(rowScope, baseModifier, 1.0f)
            composer.startReplaceGroup(-197116395)
            var penValue = composer.rememberedValue()
            if (penValue === empty) {
                penValue = StateAction(editState, 28)
                composer.updateRememberedValue(penValue)
            }
            val penAction = penValue as () -> Unit
            composer.endReplaceGroup()
            EditorWidgets.toolButton(3078, composer, penModifier, "Lapicero", penAction, penIcon)
            val writeIcon = EditIcons.write()
            val writeModifier = RowWeights.weight(rowScope, baseModifier, 1.0f)
            composer.startReplaceGroup(-197111658)
            var writeValue = composer.rememberedValue()
            if (writeValue === empty) {
                writeValue = StateAction(editState, 29)
                composer.updateRememberedValue(writeValue)
            }
            val writeAction = writeValue as () -> Unit
            composer.endReplaceGroup()
            EditorWidgets.toolButton(3078, composer, writeModifier, "Escribir", writeAction, writeIcon)
            val rotateIcon = RotateIcons.rotate()
            // onRotate is passed straight through without a remembered wrapper.
            EditorWidgets.toolButton(6, composer, RowWeights.weight(rowScope, baseModifier, 1.0f), "Rotar", onRotate,
                    rotateIcon)
            composer.endNode()

            // Filter selector
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            // Labels and the selected index come from the same entries list, so label i matches
            // the mode at index i. indexOf gives -1 if filterMode is not in the list.
            val entries = ScanFilterMode.entries
            val labels = entries.map { it.label }
            val filterMode = state.filterMode
            val selectedIndex = entries.indexOf(filterMode)
            composer.startReplaceGroup(742965518)
            val filterChange = onFilterChange
            // Rebuilt when the callback or the entries list instance changes, since the action
            // captures both.
            val filterChanged = composer.changed(filterChange) or composer.changedInstance(entries)
            var filterValue = composer.rememberedValue()
            if (filterChanged || filterValue === empty) {
                filterValue = EntrySelectAction(filterChange, 4, entries)
                composer.updateRememberedValue(filterValue)
            }
            val selectFilter = filterValue as (Any?) -> Unit
            composer.endReplaceGroup()
            ScanControls.segmentedSelector(labels, selectedIndex, selectFilter, null, composer, 0, 8)

            // Recognized text card
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            val ocrCorner = 12f
            val ocrModifier = androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.a_2.c(
                    ClipModifiers.clip(androidx.compose.foundation.layout.c_2.f(baseModifier),
                    Shapes.rounded(ocrCorner)), ScanColors.surfaceTint()), ocrCorner)
            val ocrPolicy = ColumnPolicies.columnPolicy(Arrangements.top, startAlignment, composer, 0)
            val ocrHash = ComposerHelpers.currentKeyHash(composer)
            val ocrLocals = composer.currentLocalMap()
            val ocrMaterialized = ModifierMaterializer.materialize(composer, ocrModifier)
            val ocrFactory = NodeOutlines.startNode(UiNodes.companion, composer)
            if (composer.isInserting()) {
                composer.createNode(ocrFactory)
            } else {
                composer.useNode()
            }
            ComposerHelpers.set(composer, ocrPolicy, NodeSetters.policySetter())
            ComposerHelpers.set(composer, ocrLocals, NodeSetters.localsSetter())
            val ocrHashSetter = NodeSetters.keyHashSetter()
            if (composer.isInserting() || composer.rememberedValue() != ocrHash) {
                w1_2.r(ocrHash, composer, ocrHash, ocrHashSetter)
            }
            ComposerHelpers.set(composer, ocrMaterialized, NodeSetters.modifierSetter())
            val ocrHeaderPolicy = RowPolicies.rowPolicy(Arrangements.start, centerVertically, composer, 48)
            val ocrHeaderHash = ComposerHelpers.currentKeyHash(composer)
            val ocrHeaderLocals = composer.currentLocalMap()
            val ocrHeaderMaterialized = ModifierMaterializer.materialize(composer, baseModifier)
            val ocrHeaderFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(ocrHeaderFactory)
            } else {
                composer.useNode()
            }
            val ocrHeaderHashSetter = NodeOutlines.applyLayout(composer, ocrHeaderPolicy, composer, ocrHeaderLocals)
            if (composer.isInserting() || composer.rememberedValue() != ocrHeaderHash) {
                w1_2.r(ocrHeaderHash, composer, ocrHeaderHash, ocrHeaderHashSetter)
            }
            ComposerHelpers.set(composer, ocrHeaderMaterialized, NodeSetters.modifierSetter())
            val ocrTitleColor = ScanColors.titleText()
            val ocrMediumWeight = TextWeights.medium
            val ocrTitleWeight = FontWeightValues.semiBold()
            val ocrTitleSize = TextSizes.sp(12)
            TextViews.text("Texto leído", RowWeights.weight(rowScope, baseModifier, 1.0f), ocrTitleColor,
                    ocrTitleSize, null, ocrTitleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                    199686, 0, 131024)
            val isRecognizing = state.isRecognizing
            val recognizedText = state.recognizedText
            // There are three exclusive states: a spinner while recognizing, the text and export
            // actions when text is present, and nothing otherwise. Each branch has its own group
            // key, and the empty branch still opens and closes a group. Switching branches
            // therefore replaces the slot content instead of reusing another branch's slots.
            if (isRecognizing) {
                composer.startReplaceGroup(-1887665029)
                ProgressIndicators.circular(androidx.compose.foundation.layout.c_2.o(baseModifier, cardPadding),
                        ScanColors.accent(), 2f, 0L, 0, composer, 390, 24)
                composer.endReplaceGroup()
            } else if (!recognizedText.isBlank()) {
                composer.startReplaceGroup(-1887392911)
                composer.startReplaceGroup(-753619811)
                val textChange = onTextChange
                // The action captures state as well as the callback, so a new state instance
                // rebuilds it.
                val textChanged = composer.changed(textChange) or composer.changedInstance(state)
                var textActionValue = composer.rememberedValue()
                if (textChanged || textActionValue === empty) {
                    textActionValue = ScanTextLambda(textChange, state)
                    composer.updateRememberedValue(textActionValue)
                }
                val textAction = textActionValue as () -> Unit
                composer.endReplaceGroup()
                Buttons.textButton(textAction, null, false, null, null, null, null, null, null,
                        ScanReviewLabels.textActionLabel, composer, 805306368, 510)
                composer.startReplaceGroup(-753613002)
                val screenContext = context
                // Export captures context, state and callback, and a change in any of the three
                // rebuilds it.
                val contextOrStateChanged = composer.changedInstance(screenContext) or composer.changedInstance(state)
                val exportPdf = onExportPdf
                val exportChanged = contextOrStateChanged or composer.changed(exportPdf)
                var exportValue = composer.rememberedValue()
                if (exportChanged || exportValue === empty) {
                    exportValue = CapturingAction(screenContext, state, exportPdf, 10, false)
                    composer.updateRememberedValue(exportValue)
                }
                val exportAction = exportValue as () -> Unit
                composer.endReplaceGroup()
                Buttons.textButton(exportAction, null, false, null, null, null, null, null, null,
                        ScanReviewLabels.exportLabel, composer, 805306368, 510)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1886005227)
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.startReplaceGroup(-197012137)
            val tags = state.detectedTags
            // At most the first four tags are shown, joined by " · ". With no tags nothing is
            // emitted, but the group is still opened and closed.
            if (tags.isNotEmpty()) {
                TextViews.text(tags.take(4).joinToString(" · "), null, ScanColors.accent(), TextSizes.sp(11), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
            }
            composer.endReplaceGroup()
            // The preview text follows the same three states. Recognized text is cut to its first
            // 220 characters, so a 500-character result shows characters 0 to 219.
            val ocrPreview = if (isRecognizing) "Leyendo texto en el dispositivo..."
                    else if (!recognizedText.isBlank()) recognizedText.take(220)
                    else "Sin texto legible en estas páginas."
            val ocrPreviewColor = ScanColors.mutedText()
            val monospace = FontFamilies.monospace
            TextViews.text(ocrPreview, null, ocrPreviewColor, TextSizes.sp(10), null, null, monospace, 0L, null, null,
                    0L, 2, false, 4, 0, null, null, composer, 3072, 3120, 120754)
            composer.endNode()

            // File name field
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            val nameState = showNewFolder
            // showNewFolder holds the file-name text here, and the cast fails unless its value is
            // a String.
            val fileName = nameState.value as String
            val fieldModifier = androidx.compose.foundation.layout.c_2.f(baseModifier)
            composer.startReplaceGroup(743089120)
            var nameSetterValue = composer.rememberedValue()
            if (nameSetterValue === empty) {
                // The setter is built once with code 8 and stays bound to the first holder it saw.
                nameSetterValue = StateSetter(nameState, 8)
                composer.updateRememberedValue(nameSetterValue)
            }
            val nameSetter = nameSetterValue as (Any?) -> Unit
            composer.endReplaceGroup()
            TextFields.outlinedTextField(fileName, nameSetter, fieldModifier, false, false, null,
                    ScanReviewLabels.fileNameLabel, null, null, null, null, null, null, false, null, null, null, true,
                    0, 0, null, null, null, composer, 1573296, 12582912, 0, 8257464)

            // Folder chips
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, smallGap))
            val suggested = state.suggestedFolder
            // Underscores in the suggested folder are shown as spaces, so "Mis_Documentos" appears
            // as "Mis Documentos".
            TextViews.text("Carpeta · sugerida: " + suggested.replace("_", " "), null, ScanColors.mutedText(),
                    TextSizes.sp(11), null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 3072,
                    3120, 120818)
            val chipsModifier = ScrollModifiers.horizontalScroll(androidx.compose.foundation.layout.c_2.f(baseModifier),
                    ScrollModifiers.rememberScrollState(composer))
            val chipsPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(toolGap), topAlignment, composer, 6)
            val chipsHash = ComposerHelpers.currentKeyHash(composer)
            val chipsLocals = composer.currentLocalMap()
            val chipsMaterialized = ModifierMaterializer.materialize(composer, chipsModifier)
            val chipsFactory = NodeSetters.nodeFactory()
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(chipsFactory)
            } else {
                composer.useNode()
            }
            val chipsHashSetter = NodeOutlines.applyLayout(composer, chipsPolicy, composer, chipsLocals)
            if (composer.isInserting() || composer.rememberedValue() != chipsHash) {
                w1_2.r(chipsHash, composer, chipsHash, chipsHashSetter)
            }
            ComposerHelpers.set(composer, chipsMaterialized, NodeSetters.modifierSetter())
            composer.startReplaceGroup(-196939316)
            var newFolderValue = composer.rememberedValue()
            if (newFolderValue === empty) {
                newFolderValue = ToggleStateAction(suggestedFolders, 0)
                composer.updateRememberedValue(newFolderValue)
            }
            val newFolder = newFolderValue as () -> Unit
            composer.endReplaceGroup()
            ScanControls.chip("+ Nueva", false, newFolder, composer, 438)
            // Candidate folders without case-insensitive duplicates
            val folders = (FolderSuggestions.candidates(suggested) + folderName).distinctBy { it.lowercase(Locale.ROOT) }
            composer.startReplaceGroup(-196932740)
            for (folder in folders) {
                // Only the label swaps underscores for spaces. The raw name is what gets compared
                // and passed to the select action.
                val folderLabel = folder.replace("_", " ")
                // Matched against the selected holder ignoring case. A null selection matches no
                // chip.
                val isSelected = (selectedFolder.value as String?).equals(folder, ignoreCase = true)
                composer.startReplaceGroup(-753485432)
                // Keyed on the folder string because the action captures it. With positional
                // groups, a different folder at the same position rebuilds the action.
                val folderChanged = composer.changed(folder)
                var selectFolderValue = composer.rememberedValue()
                if (folderChanged || selectFolderValue === empty) {
                    selectFolderValue = SetStringAction(folder, selectedFolder, 0)
                    composer.updateRememberedValue(selectFolderValue)
                }
                val selectFolder = selectFolderValue as () -> Unit
                composer.endReplaceGroup()
                ScanControls.chip(folderLabel, isSelected, selectFolder, composer, 0)
            }
            composer.endReplaceGroup()
            composer.endNode()

            // Save button
            Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.g(baseModifier, sectionGap))
            // canSave is false whenever state.isSaving is set, and it is passed to the save button
            // next to the action.
            val canSave = !state.isSaving
            val saveModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.f(baseModifier), 50f)
            val savePadding = ButtonStyles.contentPadding
            val saveColor = ScanColors.primary()
            val saveMarker = ColorOps.marker
            val saveColors = ButtonStyles.colors(saveColor, Palette.white(), 0L, 0L, composer, 12)
            composer.startReplaceGroup(743143320)
            val saveRequest = onSaveRequest
            val saveChanged = composer.changed(saveRequest)
            var saveValue = composer.rememberedValue()
            // Rebuilt only when onSaveRequest changes. It captures the name and folder holders
            // themselves, not their current values.
            if (saveChanged || saveValue === empty) {
                val saveAction = CapturingAction(saveRequest, nameState, selectedFolder, 11, false)
                composer.updateRememberedValue(saveAction)
                saveValue = saveAction
            }
            val save = saveValue as () -> Unit
            composer.endReplaceGroup()
            Buttons.button(save, saveModifier, canSave, null, saveColors, null, null, null, null,
                    ComposableLambdas.rememberLambda(230704638, StateLabelContent(state, 4), composer), composer,
                    805306416, 488)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Variant 0 draws the card body directly and ignores the receiver. Any other variant builds a
     * variant-0 copy with the same fields and passes it to groupedCard, so both instances share
     * the same callbacks and state holders.
     */
    override fun invoke(receiver: Any, composer: Composer, changed: Int) {
        when (variant) {
            0 -> cardContent(composer, changed)
            else -> {
                // The same skip rule as the card body applies: masked flags equal to 16 with a
                // skipping composer skip the wrapper.
                if ((changed and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ScanControls.groupedCard(null,
                            ComposableLambdas.rememberLambda(263367320,
                            ScanReviewScreen(state, onAddSide, onFilterChange, onSaveRequest, onBack, draft,
                            onDeletePage, onPageSelect, expanded, onEditTool, onDelete, editMode, onMovePage, onNext,
                            onRotate, onTextChange, context, onExportPdf, showNewFolder, folderName, suggestedFolders,
                            selectedFolder, 0), composer), composer, 48, 1)
                }
            }
        }
    }
}
