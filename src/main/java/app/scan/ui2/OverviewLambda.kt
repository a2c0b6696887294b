/*
 * Renders four unrelated UI fragments through one three-argument function object, and the integer
 * kind set by whichever constructor built it picks the fragment. Kind 0 draws a scrolling row of
 * filter chips with per-category counts. Kind 1 fills a dropdown menu of document tools. Kind 2
 * draws segmented media tabs. Kind 3 draws a query field, an indexing status row with buttons and
 * an optional progress bar, and a scrolling row of preset query chips. Every branch takes the
 * Composer from the second argument and change flags from the third, and stores its click actions
 * with rememberedValue inside balanced replaceable groups; selectedTab goes into the stored
 * actions in every kind.
 */
package app.scan.ui2

import app.scan.ui.ActionButton
import app.scan.ui.ActionButtonLambda
import app.scan.ui.OverviewChipAction
import app.scan.ui.OverviewSelectAction
import app.scan.ui.StateContent
import app.scan.ui.ToolAction
import app.storage2.StorageUiState
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageOverview
import common.Outlines
import graphics.Colors
import graphics.SolidBrush
import icons.CompressIcon
import icons.FormIcon
import icons.FormatListNumberedIconCache
import icons.PasswordIcon
import icons.PhotosIcon
import icons.RemovePasswordIcon
import icons.SaveAltIconCache
import icons.SignIcon
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnLayout
import layout.RowLayout
import layout.RowScopeImpl
import material.DropdownItems
import material.ProgressWidget
import material.TextFieldContent
import material.TextHelpers
import material.TextWidget
import node.ComposeNodeCompanion
import paths.VectorPath
import presets.QueryPresets
import runtime.ComposeUpdater
import runtime.Composer
import runtime.ComposerEmpty
import runtime.MutableState
import shapes.RoundedShapes
import theme.AppColors
import ui.Alignments
import ui.Materializer
import ui.ModifierCompanion
import uikit.Clipping
import uikit.Scrolling
import uikit.TextUnits
import uikit.ViewModuleIconCache
import vector.VectorBuilder

/**
 * Holds five untyped inputs whose meaning depends on kind, and each branch of invoke casts them
 * back to the types it expects. A value passed through the wrong constructor therefore fails with
 * a ClassCastException when that branch composes, not when the object is built. The primary
 * constructor is private, so kind is always one of 0 to 3 as fixed by the four secondary
 * constructors, and kind 3 is served by the else branch of invoke.
 */
class OverviewLambda private constructor(
    val kind: Int,
    val model: Any?,
    val payload: Any?,
    val selectedTab: MutableState<*>,
    val callback: Any?,
    val extra: Any?,
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Kind 3: model supplies indexedPaths and the indexing progress fields, payload is the scanned
     * file list, selectedTab holds the query text, callback is the click action of the button
     * shown while indexing runs, and extra is the one-argument function wrapped by both index
     * buttons.
     */
    constructor(
        model: StorageUiState,
        payload: List<*>,
        selectedTab: MutableState<*>,
        callback: Function0<Unit>,
        extra: Function1<Any?, Unit>,
    ) : this(3, model, payload, selectedTab, callback, extra)

    /**
     * Kind 0: payload supplies the list sizes and report totals for most chip counts, model
     * supplies two further counts, callback and extra go into each chip's DeferredAction, and
     * selectedTab holds the ActionKind that marks a chip as selected.
     */
    constructor(
        payload: StorageOverview,
        model: StorageUiState,
        callback: Function0<Unit>,
        selectedTab: MutableState<*>,
        extra: MutableState<*>,
    ) : this(0, model, payload, selectedTab, callback, extra)

    /**
     * Kind 2: payload is only measured for the albums count, and the four state arguments go
     * unchanged into OverviewSelectAction. Arguments bind to the names listed here, which sit in a
     * different order from the fields of the primary constructor.
     */
    constructor(
        payload: List<*>,
        selectedTab: MutableState<*>,
        extra: MutableState<*>,
        model: MutableState<*>,
        callback: MutableState<*>,
    ) : this(2, model, payload, selectedTab, callback, extra)

    /**
     * Kind 1: callback is the optional save action, payload is the one-argument function wrapped
     * by every ToolAction, model is the optional remove-password action, extra is the last item's
     * action, and selectedTab goes into every menu action.
     */
    constructor(
        callback: Function0<Unit>?,
        payload: Function1<Any?, Unit>,
        model: Function0<Unit>?,
        extra: Function0<Unit>,
        selectedTab: MutableState<*>,
    ) : this(1, model, payload, selectedTab, callback, extra)

    /**
     * Emits the menu items in a fixed order: optional save, organize, sign, compress, number
     * pages, photos, fill form, set or change password, optional remove password, then one last
     * item from MenuComposables. Each optional item sits inside a replaceable group that is opened
     * and closed whether or not the item shows, so the group sequence is the same in both cases.
     * The seven tool items wrap the same payload function in a ToolAction with a distinct integer
     * from 6 to 12. The other items wrap their own function in a DismissingAction.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildDropdownMenu(p1: Any?, p2: Any?, p3: Any?): Any {
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        // Skip path: when the flags masked with 0x11 equal 16 and the composer reports it may
        // skip, nothing is emitted and the earlier content is kept. Any other flag value forces a
        // full pass.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // This outer group encloses only the optional save item and is closed right after it,
            // before the organize item starts.
            composer.startReplaceableGroup(763995417)
            // The composer's marker for a slot that has not stored anything yet. Every remembered
            // action below compares against it by identity.
            val empty = ComposerEmpty.empty
            // A null save callback hides the save item completely, but the surrounding group is
            // still opened and closed.
            val saveCallback = this.callback as Function0<Unit>?
            val tab = selectedTab
            if (saveCallback != null) {
                // The icon geometry is built on first use and stored in a shared cache field.
                // Later compositions, including those of other instances, reuse the same vector
                // instead of rebuilding the path.
                var saveIcon = SaveAltIconCache.cached
                if (saveIcon == null) {
                    val builder = VectorBuilder("Rounded.SaveAlt", false)
                    val brush = SolidBrush(Colors.black)
                    val path = VectorPath(2)
                    path.moveTo(19.0f, 13.0f)
                    path.verticalLineToRelative(5.0f)
                    path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.lineTo(6.0f, 19.0f)
                    path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.verticalLineToRelative(-5.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.verticalLineToRelative(6.0f)
                    path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.horizontalLineToRelative(14.0f)
                    path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.verticalLineToRelative(-6.0f)
                    path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                    path.reflectiveCurveToRelative(-1.0f, 0.45f, -1.0f, 1.0f)
                    path.close()
                    path.moveTo(13.0f, 12.67f)
                    path.lineToRelative(1.88f, -1.88f)
                    path.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    path.curveToRelative(0.39f, 0.39f, 0.39f, 1.02f, 0.0f, 1.41f)
                    path.lineToRelative(-3.59f, 3.59f)
                    path.curveToRelative(-0.39f, 0.39f, -1.02f, 0.39f, -1.41f, 0.0f)
                    path.lineTo(7.7f, 12.2f)
                    path.curveToRelative(-0.39f, -0.39f, -0.39f, -1.02f, 0.0f, -1.41f)
                    path.curveToRelative(0.39f, -0.39f, 1.02f, -0.39f, 1.41f, 0.0f)
                    path.lineTo(11.0f, 12.67f)
                    path.lineTo(11.0f, 4.0f)
                    path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
                    path.verticalLineToRelative(8.67f)
                    path.close()
                    // Adds the finished path with a solid black brush; the built vector is then
                    // stored in the cache before use.
                    VectorBuilder.addPath(builder, path.nodes, brush)
                    saveIcon = builder.build()
                    SaveAltIconCache.cached = saveIcon
                }
                // Remember pattern used for every item below: a new action object is created only
                // when the wrapped function is reported changed or the slot is still empty.
                // Otherwise the stored object is reused, so the click handler keeps its identity
                // across recompositions.
                composer.startReplaceableGroup(763999072)
                val saveChanged = composer.changed(saveCallback)
                var saveAction = composer.rememberedValue()
                if (saveChanged || saveAction === empty) {
                    // DismissingAction receives the selection state along with the callback, and
                    // its trailing integer differs per item: 6 for save, 7 for remove password and
                    // 8 for the last item.
                    saveAction = DismissingAction(saveCallback, tab, 6)
                    composer.updateRememberedValue(saveAction)
                }
                val onSave = saveAction as Function0<Unit>
                composer.endReplaceableGroup()
                // Most items pass 48 as the first argument to MenuItems.item; only the password
                // item passes 0.
                MenuItems.item(48, composer, "Guardar en mi teléfono", onSave, saveIcon)
            }
            composer.endReplaceableGroup()
            // Same build-once cache pattern as the save icon. The sign, compress, photos, form and
            // both password icons come from icon() helpers instead.
            var organizeIcon = ViewModuleIconCache.cached
            if (organizeIcon == null) {
                val builder = VectorBuilder("Rounded.ViewModule", false)
                val brush = SolidBrush(Colors.black)
                val path = VectorPath(2)
                path.moveTo(14.67f, 6.0f)
                path.verticalLineToRelative(4.5f)
                path.curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                path.horizontalLineToRelative(-3.33f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                path.verticalLineTo(6.0f)
                path.curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                path.horizontalLineToRelative(3.33f)
                path.curveTo(14.22f, 5.0f, 14.67f, 5.45f, 14.67f, 6.0f)
                path.close()
                path.moveTo(16.67f, 11.5f)
                path.horizontalLineTo(20.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.verticalLineTo(6.0f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.horizontalLineToRelative(-3.33f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.verticalLineToRelative(4.5f)
                path.curveTo(15.67f, 11.05f, 16.11f, 11.5f, 16.67f, 11.5f)
                path.close()
                path.moveTo(14.67f, 18.0f)
                path.verticalLineToRelative(-4.5f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.horizontalLineToRelative(-3.33f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.verticalLineTo(18.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(3.33f)
                path.curveTo(14.22f, 19.0f, 14.67f, 18.55f, 14.67f, 18.0f)
                path.close()
                path.moveTo(15.67f, 13.5f)
                path.verticalLineTo(18.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineTo(20.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.verticalLineToRelative(-4.5f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.horizontalLineToRelative(-3.33f)
                path.curveTo(16.11f, 12.5f, 15.67f, 12.95f, 15.67f, 13.5f)
                path.close()
                path.moveTo(7.33f, 12.5f)
                path.horizontalLineTo(4.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.verticalLineTo(18.0f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(3.33f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.verticalLineToRelative(-4.5f)
                path.curveTo(8.33f, 12.95f, 7.89f, 12.5f, 7.33f, 12.5f)
                path.close()
                path.moveTo(8.33f, 10.5f)
                path.verticalLineTo(6.0f)
                path.curveToRelative(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                path.horizontalLineTo(4.0f)
                path.curveTo(3.45f, 5.0f, 3.0f, 5.45f, 3.0f, 6.0f)
                path.verticalLineToRelative(4.5f)
                path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(3.33f)
                path.curveTo(7.89f, 11.5f, 8.33f, 11.05f, 8.33f, 10.5f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                organizeIcon = builder.build()
                ViewModuleIconCache.cached = organizeIcon
            }
            composer.startReplaceableGroup(764003637)
            // One payload function backs all seven tool items, and only the integer given to
            // ToolAction tells them apart; for example, organize passes 6 and password passes 12.
            val onTool = this.payload as Function1<Any?, Unit>
            // Each tool item has its own group and its own stored slot, so seven separate
            // ToolAction objects are kept even though all are keyed on the same function.
            val organizeChanged = composer.changed(onTool)
            var organizeAction = composer.rememberedValue()
            if (organizeChanged || organizeAction === empty) {
                organizeAction = ToolAction(onTool, tab, 6)
                composer.updateRememberedValue(organizeAction)
            }
            val onOrganize = organizeAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "Organizar páginas", onOrganize, organizeIcon)
            val signIcon = SignIcon.icon()
            composer.startReplaceableGroup(764007217)
            val signChanged = composer.changed(onTool)
            var signAction = composer.rememberedValue()
            if (signChanged || signAction === empty) {
                signAction = ToolAction(onTool, tab, 7)
                composer.updateRememberedValue(signAction)
            }
            val onSign = signAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "Firmar", onSign, signIcon)
            val compressIcon = CompressIcon.icon()
            composer.startReplaceableGroup(764010901)
            val compressChanged = composer.changed(onTool)
            var compressAction = composer.rememberedValue()
            if (compressChanged || compressAction === empty) {
                compressAction = ToolAction(onTool, tab, 8)
                composer.updateRememberedValue(compressAction)
            }
            val onCompress = compressAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "Comprimir", onCompress, compressIcon)
            // Number-pages icon, built once into its own cache field like the save and organize
            // icons.
            var numberIcon = FormatListNumberedIconCache.cached
            if (numberIcon == null) {
                val builder = VectorBuilder("Rounded.FormatListNumbered", false)
                val brush = SolidBrush(Colors.black)
                val path = VectorPath(2)
                path.moveTo(8.0f, 7.0f)
                path.horizontalLineToRelative(12.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.lineTo(8.0f, 5.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                Outlines.pathStep(path, 20.0f, 17.0f, 8.0f, 17.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(12.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                Outlines.pathStep(path, 20.0f, 11.0f, 8.0f, 11.0f)
                path.curveToRelative(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(0.45f, 1.0f, 1.0f, 1.0f)
                path.horizontalLineToRelative(12.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                path.reflectiveCurveToRelative(-0.45f, -1.0f, -1.0f, -1.0f)
                path.close()
                path.moveTo(4.5f, 16.0f)
                path.horizontalLineToRelative(-2.0f)
                path.curveToRelative(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.22f, 0.5f, 0.5f, 0.5f)
                path.lineTo(4.0f, 17.0f)
                path.verticalLineToRelative(0.5f)
                path.horizontalLineToRelative(-0.5f)
                path.curveToRelative(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.22f, 0.5f, 0.5f, 0.5f)
                path.lineTo(4.0f, 18.5f)
                path.verticalLineToRelative(0.5f)
                path.lineTo(2.5f, 19.0f)
                path.curveToRelative(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.22f, 0.5f, 0.5f, 0.5f)
                path.horizontalLineToRelative(2.0f)
                path.curveToRelative(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f)
                path.verticalLineToRelative(-3.0f)
                path.curveToRelative(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                Outlines.pathStep(path, 2.5f, 5.0f, 3.0f, 5.0f)
                path.verticalLineToRelative(2.5f)
                path.curveToRelative(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.5f, -0.22f, 0.5f, -0.5f)
                path.verticalLineToRelative(-3.0f)
                path.curveToRelative(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                path.horizontalLineToRelative(-1.0f)
                path.curveToRelative(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.22f, 0.5f, 0.5f, 0.5f)
                path.close()
                path.moveTo(4.5f, 10.0f)
                path.horizontalLineToRelative(-2.0f)
                path.curveToRelative(-0.28f, 0.0f, -0.5f, 0.22f, -0.5f, 0.5f)
                path.reflectiveCurveToRelative(0.22f, 0.5f, 0.5f, 0.5f)
                path.horizontalLineToRelative(1.3f)
                path.lineToRelative(-1.68f, 1.96f)
                path.curveToRelative(-0.08f, 0.09f, -0.12f, 0.21f, -0.12f, 0.32f)
                path.verticalLineToRelative(0.22f)
                path.curveToRelative(0.0f, 0.28f, 0.22f, 0.5f, 0.5f, 0.5f)
                path.horizontalLineToRelative(2.0f)
                path.curveToRelative(0.28f, 0.0f, 0.5f, -0.22f, 0.5f, -0.5f)
                path.reflectiveCurveToRelative(-0.22f, -0.5f, -0.5f, -0.5f)
                path.lineTo(3.2f, 13.0f)
                path.lineToRelative(1.68f, -1.96f)
                path.curveToRelative(0.08f, -0.09f, 0.12f, -0.21f, 0.12f, -0.32f)
                path.verticalLineToRelative(-0.22f)
                path.curveToRelative(0.0f, -0.28f, -0.22f, -0.5f, -0.5f, -0.5f)
                path.close()
                VectorBuilder.addPath(builder, path.nodes, brush)
                numberIcon = builder.build()
                FormatListNumberedIconCache.cached = numberIcon
            }
            // Keyed on the same payload function as the other tool items, with 9 as its ToolAction
            // integer.
            composer.startReplaceableGroup(764015219)
            val numberChanged = composer.changed(onTool)
            var numberAction = composer.rememberedValue()
            if (numberChanged || numberAction === empty) {
                numberAction = ToolAction(onTool, tab, 9)
                composer.updateRememberedValue(numberAction)
            }
            val onNumber = numberAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "Numerar páginas", onNumber, numberIcon)
            val photosIcon = PhotosIcon.icon()
            composer.startReplaceableGroup(764018934)
            val photosChanged = composer.changed(onTool)
            var photosAction = composer.rememberedValue()
            if (photosChanged || photosAction === empty) {
                photosAction = ToolAction(onTool, tab, 10)
                composer.updateRememberedValue(photosAction)
            }
            val onPhotos = photosAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "PDF a fotos", onPhotos, photosIcon)
            val formIcon = FormIcon.icon()
            composer.startReplaceableGroup(764023025)
            val formChanged = composer.changed(onTool)
            var formAction = composer.rememberedValue()
            if (formChanged || formAction === empty) {
                formAction = ToolAction(onTool, tab, 11)
                composer.updateRememberedValue(formAction)
            }
            val onForm = formAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(48, composer, "Llenar formulario", onForm, formIcon)
            val passwordIcon = PasswordIcon.icon()
            // Here model doubles as the remove-password action, and its presence decides both the
            // password label and whether a remove item follows. When it is null, the label is
            // Poner contraseña and no remove item appears; when it is non-null, the label is
            // Cambiar contraseña and Quitar contraseña follows.
            val onRemovePassword = this.model as Function0<Unit>?
            val passwordLabel = if (onRemovePassword == null) "Poner contraseña" else "Cambiar contraseña"
            composer.startReplaceableGroup(764028665)
            val passwordChanged = composer.changed(onTool)
            var passwordAction = composer.rememberedValue()
            if (passwordChanged || passwordAction === empty) {
                passwordAction = ToolAction(onTool, tab, 12)
                composer.updateRememberedValue(passwordAction)
            }
            val onPassword = passwordAction as Function0<Unit>
            composer.endReplaceableGroup()
            MenuItems.item(0, composer, passwordLabel, onPassword, passwordIcon)
            // This group is opened even when the remove item is absent, keeping the group sequence
            // identical in both cases.
            composer.startReplaceableGroup(764033281)
            if (onRemovePassword != null) {
                val removeIcon = RemovePasswordIcon.icon()
                composer.startReplaceableGroup(764036998)
                val removeChanged = composer.changed(onRemovePassword)
                var removeAction = composer.rememberedValue()
                if (removeChanged || removeAction === empty) {
                    // The remove item's action is keyed on the model function itself, not on the
                    // payload function the tool items use.
                    removeAction = DismissingAction(onRemovePassword, tab, 7)
                    composer.updateRememberedValue(removeAction)
                }
                val onRemove = removeAction as Function0<Unit>
                composer.endReplaceableGroup()
                MenuItems.item(48, composer, "Quitar contraseña", onRemove, removeIcon)
            }
            composer.endReplaceableGroup()
            // Text and icon of the final item come from MenuComposables rather than literals, and
            // it is drawn through DropdownItems.item directly instead of MenuItems.item.
            val lastText = MenuComposables.menuItemText
            composer.startReplaceableGroup(764048434)
            // extra must be a non-null function here; the cast has no null fallback, unlike the
            // save and remove-password actions.
            val onLast = this.extra as Function0<Unit>
            val lastChanged = composer.changed(onLast)
            var lastAction = composer.rememberedValue()
            if (lastChanged || lastAction === empty) {
                lastAction = DismissingAction(onLast, tab, 8)
                composer.updateRememberedValue(lastAction)
            }
            val onLastClick = lastAction as Function0<Unit>
            composer.endReplaceableGroup()
            DropdownItems.item(lastText, onLastClick, null, MenuComposables.menuItemIcon, null, false, null, null, null, composer, 3078, 500)
        }
        // Always returns Unit; the Any return type only satisfies Function3.
        return Unit
    }

    /**
     * Dispatches on kind. No branch reads p1; p2 must be a Composer and p3 a Number carrying the
     * change flags, or the casts throw.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any
    {
        when (kind) {
            // Kind 0: a full-width row that scrolls horizontally, with one filter chip per
            // ActionKind entry, spaced 8 apart and aligned to the top.
            0 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // Same skip test as the other kinds, written inverted: the body runs unless the
                // masked flags equal 16 and the composer may skip.
                if ((flags and 0x11) != 16 || !composer.skipping) {
                    val m = Scrolling.horizontal(
                        androidx.compose.foundation.layout.c_2.e(ModifierCompanion.instance, 1.0f),
                        Scrolling.rememberState(composer)
                    )
                    val policy = RowLayout.policy(Arrangements.spacedBy(8f), Alignments.top, composer, 6)
                    // Node emission sequence, repeated for every layout node in this class: read
                    // the compound key hash and the composition locals before startNode, create
                    // the node when inserting or reuse the existing one, then set the measure
                    // policy, locals, key hash and modifier.
                    val key = composer.currentCompoundKeyHash
                    val scope = composer.currentCompositionLocalMap()
                    val mod = Materializer.materialize(composer, m)
                    val h = ComposeNodeCompanion.constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(h)
                    } else {
                        composer.useNode()
                    }
                    ComposeUpdater.set(composer, policy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposeUpdater.set(composer, scope, ComposeNodeCompanion.setLocals)
                    val setKeyHash = ComposeNodeCompanion.setKeyHash
                    // The key-hash step runs only on insertion or when the stored value differs
                    // from the current compound key hash.
                    if (composer.inserting || composer.rememberedValue() != key) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(key, composer, key, setKeyHash)
                    }
                    ComposeUpdater.set(composer, mod, ComposeNodeCompanion.setModifier)
                    composer.startReplaceableGroup(-1981395765)
                    // Iterates every ActionKind entry in declaration order, and the ordinal picks
                    // the count. Reordering or adding entries changes which count each chip shows,
                    // and any ordinal above 6 throws NoWhenBranchMatchedException.
                    val iterator = ActionKind.entries.iterator()
                    while (iterator.hasNext()) {
                        val action = iterator.next()
                        val ordinal = action.ordinal
                        val overview = this.payload as StorageOverview
                        val model = this.model as StorageUiState
                        // Counts by ordinal: 0 junk files, 1 large files, 2 duplicate groups, 3
                        // messaging total, 4 category total, 5 APK files plus installed apps, 6
                        // other items. For example, 4 APK files and 10 installed apps give 14 for
                        // ordinal 5.
                        val count = when (ordinal) {
                            0 -> overview.junkFiles.size
                            1 -> overview.largeFiles.size
                            2 -> overview.duplicateGroups.size
                            3 -> overview.messagingReport.totalFiles
                            4 -> model.categoryReport.totalItems
                            5 -> overview.apkFiles.size + overview.installedApps.size
                            6 -> model.otherItems.size
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // The label is the entry's label with the count in parentheses appended; a
                        // count of 3 appends (3).
                        val label = "${action.label} ($count)"
                        // A chip is selected only when the state holds this exact entry. A null
                        // state leaves every chip unselected.
                        val isSelected = (selectedTab.value as ActionKind?) == action
                        composer.startReplaceableGroup(-944365245)
                        // The stored action is rebuilt when the entry, the model instance or the
                        // callback changes. selectedTab and extra are captured when it is built
                        // but are not part of the key.
                        val changedPart = composer.changed(action) or composer.changedInstance(model)
                        val callback = this.callback as Function0<Unit>
                        val changed = changedPart or composer.changed(callback)
                        var rememberedValue = composer.rememberedValue()
                        if (changed || rememberedValue === ComposerEmpty.empty) {
                            val onSelect = this.extra as MutableState<*>
                            val newRememberedValue = DeferredAction(action, model, callback, selectedTab, onSelect)
                            composer.updateRememberedValue(newRememberedValue)
                            rememberedValue = newRememberedValue
                        }
                        val onClick = rememberedValue as Function0<Unit>
                        composer.endReplaceableGroup()
                        ActionButton.filterChip(label, isSelected, onClick, composer, 0)
                    }
                    // Closes the loop group and then the row node, in the reverse of the order
                    // they were opened.
                    composer.endReplaceableGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 1 delegates to buildDropdownMenu, which does its own flag and skip handling.
            1 -> {
                return this.buildDropdownMenu(p1, p2, p3)
            }
            // Kind 2: segmented tabs, one per MediaTab entry, with bottom padding of 8 on the
            // modifier.
            2 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val values = MediaTab.entries
                    // Only the ALBUMS entry shows a count, taken from the payload list size; a
                    // payload of 5 passes 5 between Álbumes ( and ). Every other entry shows its
                    // plain label.
                    val summary = values.map {
                        if (it == MediaTab.ALBUMS) TextHelpers.concat("Álbumes (", (this.payload as List<*>).size, ")") else it.label
                    }
                    // indexOf returns -1 when the state is null or holds a value that is not one
                    // of the entries, and that -1 is passed on as the selected index.
                    val tab = selectedTab.value as MediaTab?
                    val index = values.indexOf(tab)
                    composer.startReplaceableGroup(2100196009)
                    // The select action is keyed only on the entries instance, so the four states
                    // it captures are those present when it was first built.
                    val changed = composer.changedInstance(values)
                    var rememberedValue = composer.rememberedValue()
                    if (changed || rememberedValue === ComposerEmpty.empty) {
                        val modelState = this.model as MutableState<*>
                        val callbackState = this.callback as MutableState<*>
                        val extraState = this.extra as MutableState<*>
                        val selectAction = OverviewSelectAction(values, selectedTab, extraState, modelState, callbackState, 6)
                        composer.updateRememberedValue(selectAction)
                        rememberedValue = selectAction
                    }
                    val onSelect = rememberedValue as Function1<Any?, Unit>
                    composer.endReplaceableGroup()
                    val m = androidx.compose.foundation.layout.a_2.o(ModifierCompanion.instance, 0.0f, 0.0f, 0.0f, 8f, 7)
                    ActionButton.segmentedTabs(summary, index, onSelect, m, composer, 3072, 0)
                }
                return Unit
            }
            else -> {
                // Kind 3: a column holding the query field, an inner column with the status row
                // and optional progress bar, and a scrolling row of preset query chips.
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val model = this.model as StorageUiState
                    val state = model.indexedPaths
                    // The indexed count is cached in a group keyed on the indexedPaths map and the
                    // file list. The count over all files runs again only when either of these is
                    // reported changed.
                    composer.startReplaceableGroup(2100209346)
                    val files = this.payload as List<ScannedFile>
                    val filesChanged = composer.changed(files)
                    val changed = composer.changed(state) or filesChanged
                    var rememberedValue = composer.rememberedValue()
                    val empty = ComposerEmpty.empty
                    if (changed || rememberedValue === empty) {
                        // Number of scanned files that already have an index entry.
                        val result = files.count { model.indexedPaths.containsKey(it.path) }
                        rememberedValue = result
                        composer.updateRememberedValue(result)
                    }
                    val indexedCount = (rememberedValue as Number).toInt()
                    composer.endReplaceableGroup()
                    // Pending files are the scanned files whose path has no key in indexedPaths.
                    val pendingCount = files.size - indexedCount
                    val pendingCount2 = if (pendingCount < 0) 0 else pendingCount
                    val companion = ModifierCompanion.instance
                    val m = androidx.compose.foundation.layout.a_2.o(companion, 0.0f, 0.0f, 0.0f, 8f, 7)
                    val gapSize = 6f
                    val gap = Arrangements.spacedBy(gapSize)
                    val alignStart = Alignments.start
                    // Outer column: children spaced 6 apart and aligned to the start, with bottom
                    // padding of 8 from the modifier above.
                    val policy = ColumnLayout.policy(gap, alignStart, composer, 6)
                    val key = composer.currentCompoundKeyHash
                    val scope = composer.currentCompositionLocalMap()
                    val m2 = Materializer.materialize(composer, m)
                    val h = ComposeNodeCompanion.constructor
                    // The node constructor and the four setters are fetched once and reused for
                    // all four nodes in this branch.
                    composer.startNode()
                    if (composer.inserting) composer.createNode(h) else composer.useNode()
                    val setMeasurePolicy = ComposeNodeCompanion.setMeasurePolicy
                    ComposeUpdater.set(composer, policy, setMeasurePolicy)
                    val setLocals = ComposeNodeCompanion.setLocals
                    ComposeUpdater.set(composer, scope, setLocals)
                    val setKeyHash = ComposeNodeCompanion.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != key) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(key, composer, key, setKeyHash)
                    }
                    val setModifier = ComposeNodeCompanion.setModifier
                    ComposeUpdater.set(composer, m2, setModifier)
                    // In this kind selectedTab holds the query text as a String; any other value
                    // throws here.
                    val tab = selectedTab.value as String
                    val m3 = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
                    // The query updater is created once, with no change key, and reused on every
                    // later composition of this call site.
                    composer.startReplaceableGroup(520922358)
                    var rememberedValue2 = composer.rememberedValue()
                    if (rememberedValue2 === empty) {
                        rememberedValue2 = StateUpdater(selectedTab, 19)
                        composer.updateRememberedValue(rememberedValue2)
                    }
                    val onQueryChange = rememberedValue2 as Function1<Any?, Unit>
                    composer.endReplaceableGroup()
                    // The outlined field shows the current query and sends edits to the remembered
                    // updater. One slot gets a remembered composable built from StateContent over
                    // the same state.
                    TextFieldContent.outlined(tab, onQueryChange, m3, false, false, null, null, OverviewContent.fieldHint, OverviewContent.fieldIcon, ComposableLambdas.remember(-1515044791, StateContent(selectedTab, 15), composer), null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 918553008, 12582912, 0, 8256632)
                    // Inner column, spaced 4 apart, holding the status row and the optional
                    // progress bar.
                    val policy2 = ColumnLayout.policy(Arrangements.spacedBy(4f), alignStart, composer, 6)
                    val key2 = composer.currentCompoundKeyHash
                    val scope2 = composer.currentCompositionLocalMap()
                    val m4 = Materializer.materialize(composer, companion)
                    composer.startNode()
                    if (composer.inserting) composer.createNode(h) else composer.useNode()
                    ComposeUpdater.set(composer, policy2, setMeasurePolicy)
                    ComposeUpdater.set(composer, scope2, setLocals)
                    if (composer.inserting || composer.rememberedValue() != key2) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(key2, composer, key2, setKeyHash)
                    }
                    ComposeUpdater.set(composer, m4, setModifier)
                    val m5 = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
                    val centerVertically = Alignments.centerVertically
                    // Status row: the text takes the remaining width through weight 1, the buttons
                    // follow, and children are vertically centered and spaced 6 apart.
                    val condition = RowLayout.policy(Arrangements.spacedBy(gapSize), centerVertically, composer, 54)
                    val key3 = composer.currentCompoundKeyHash
                    val scope3 = composer.currentCompositionLocalMap()
                    val m6 = Materializer.materialize(composer, m5)
                    composer.startNode()
                    if (composer.inserting) composer.createNode(h) else composer.useNode()
                    ComposeUpdater.set(composer, condition, setMeasurePolicy)
                    ComposeUpdater.set(composer, scope3, setLocals)
                    if (composer.inserting || composer.rememberedValue() != key3) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(key3, composer, key3, setKeyHash)
                    }
                    ComposeUpdater.set(composer, m6, setModifier)
                    val rowScope = RowScopeImpl.instance
                    val indexing = model.isIndexing
                    val indexTotal = model.indexTotal
                    val indexedProgress = model.indexedProgress
                    // Status text choice. While indexing, it counts progress against the total.
                    // When nothing is pending and at least one file exists, it reports ready with
                    // the indexed count. Otherwise it shows the indexed count against all files.
                    // An empty list has 0 pending but still takes the last case, with both counts
                    // 0.
                    val status = if (indexing) {
                        Outlines.countLabel(indexedProgress, indexTotal, "Analizando ", " de ")
                    } else if (pendingCount2 == 0 && !files.isEmpty()) {
                        TextHelpers.concat("Búsqueda visual IA lista · ", indexedCount, " fotos")
                    } else {
                        Outlines.countLabel(indexedCount, files.size, "Índice IA: ", " de ")
                    }
                    val statusColor = AppColors.subtleText
                    val statusSize = TextUnits.sp(11)
                    TextWidget.text(status, rowScope.weight(companion, 1.0f, true), statusColor, statusSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131056)
                    // Buttons: while indexing, one tinted button runs callback. Otherwise, when
                    // files are pending, an index button appears, preceded by a bulk button when
                    // more than 300 are pending; 301 pending shows both buttons and 300 shows only
                    // the index button. Otherwise an empty group keeps the group sequence.
                    if (indexing) {
                        composer.startReplaceableGroup(2144932981)
                        val padding = androidx.compose.foundation.layout.a_2.b(2f, 14f, 0.0f)
                        val containerColor = Colors.withAlpha(0.16f, AppColors.accent)
                        val content = OverviewContent.indexingButtonContent
                        ActionButton.smallButton(this.callback as Function0<Unit>, null, false, containerColor, padding, content, composer, 221184, 6)
                        composer.endReplaceableGroup()
                    } else if (pendingCount2 > 0) {
                        composer.startReplaceableGroup(2145432639)
                        // This inner group is always opened, so it exists whether or not the bulk
                        // button shows.
                        composer.startReplaceableGroup(-1454812350)
                        val onIndex = this.extra as Function1<Any?, Unit>
                        if (pendingCount2 > 300) {
                            composer.startReplaceableGroup(-1454808190)
                            val bulkChanged = composer.changed(onIndex)
                            var rememberedValue3 = composer.rememberedValue()
                            if (bulkChanged || rememberedValue3 === empty) {
                                rememberedValue3 = ActionButtonLambda(17, onIndex)
                                composer.updateRememberedValue(rememberedValue3)
                            }
                            val onBulk = rememberedValue3 as Function0<Unit>
                            composer.endReplaceableGroup()
                            ActionButton.smallButton(onBulk, null, false, 0L, androidx.compose.foundation.layout.a_2.b(2f, 12f, 0.0f), OverviewContent.bulkButtonContent, composer, 221184, 14)
                        }
                        composer.endReplaceableGroup()
                        // The index button wraps the same extra function as the bulk button but
                        // gives ActionButtonLambda a different integer, and its content receives
                        // indexedCount.
                        composer.startReplaceableGroup(-1454797023)
                        val indexChanged = composer.changed(onIndex)
                        var rememberedValue4 = composer.rememberedValue()
                        if (indexChanged || rememberedValue4 === empty) {
                            rememberedValue4 = ActionButtonLambda(18, onIndex)
                            composer.updateRememberedValue(rememberedValue4)
                        }
                        val onIndexClick = rememberedValue4 as Function0<Unit>
                        composer.endReplaceableGroup()
                        ActionButton.smallButton(onIndexClick, null, false, 0L, androidx.compose.foundation.layout.a_2.b(2f, 14f, 0.0f), ComposableLambdas.remember(1587634036, SecondaryButtonContent(indexedCount, 1), composer), composer, 221184, 14)
                        composer.endReplaceableGroup()
                    } else {
                        composer.startReplaceableGroup(2146204322)
                        composer.endReplaceableGroup()
                    }
                    // Ends the status row; the progress bar that follows belongs to the inner
                    // column.
                    composer.endNode()
                    composer.startReplaceableGroup(-737881381)
                    // The bar appears only while indexing with a positive total, which also keeps
                    // the division below from dividing by zero.
                    if (indexing && indexTotal > 0) {
                        // The fraction is clamped to between 0.02 and 1, so a started bar never
                        // looks empty and overshoot is capped. For example, 1 of 100 gives 0.01,
                        // shown as 0.02, and 150 of 100 gives 1.0.
                        val fraction = (indexedProgress.toFloat() / indexTotal).coerceIn(0.02f, 1.0f)
                        composer.startReplaceableGroup(-737871575)
                        val fractionChanged = composer.changed(fraction)
                        var rememberedValue5 = composer.rememberedValue()
                        if (fractionChanged || rememberedValue5 === empty) {
                            // The provider lambda is rebuilt only when the fraction changes, and
                            // it returns the captured value.
                            rememberedValue5 = { fraction }
                            composer.updateRememberedValue(rememberedValue5)
                        }
                        val progress = rememberedValue5 as Function0<Float>
                        composer.endReplaceableGroup()
                        val m7 = androidx.compose.foundation.layout.c_2.e(companion, 1.0f)
                        val barHeight = 3f
                        // The bar is full width and 3 high, clipped to a rounded shape built from
                        // the same height.
                        ProgressWidget.linear(progress, Clipping.clip(androidx.compose.foundation.layout.c_2.g(m7, barHeight), RoundedShapes.of(barHeight)), AppColors.primary, AppColors.track, 0, 0.0f, null, composer, 0)
                    }
                    composer.endReplaceableGroup()
                    // Closes the inner column before the chip row, so the chips are its siblings
                    // inside the outer column.
                    composer.endNode()
                    val m8 = Scrolling.horizontal(
                        androidx.compose.foundation.layout.c_2.e(companion, 1.0f),
                        Scrolling.rememberState(composer)
                    )
                    val policy4 = RowLayout.policy(Arrangements.spacedBy(gapSize), Alignments.top, composer, 6)
                    val key4 = composer.currentCompoundKeyHash
                    val scope4 = composer.currentCompositionLocalMap()
                    val m9 = Materializer.materialize(composer, m8)
                    composer.startNode()
                    if (composer.inserting) composer.createNode(h) else composer.useNode()
                    ComposeUpdater.set(composer, policy4, setMeasurePolicy)
                    ComposeUpdater.set(composer, scope4, setLocals)
                    if (composer.inserting || composer.rememberedValue() != key4) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(key4, composer, key4, setKeyHash)
                    }
                    ComposeUpdater.set(composer, m9, setModifier)
                    composer.startReplaceableGroup(-737844678)
                    // One chip per preset pair: the first element is the label and the second the
                    // query code. Each pair must hold two Strings or the casts throw.
                    for (item in QueryPresets.items as List<Pair<*, *>>) {
                        val label = item.first as String
                        val code = item.second as String
                        // The match ignores surrounding spaces and case, so a query of " Cats "
                        // selects the chip whose code is "cats".
                        val isSelected = (selectedTab.value as String).trim().equals(code, ignoreCase = true)
                        composer.startReplaceableGroup(-1454742582)
                        // The chip action is rebuilt when either the selection flag or the code
                        // changes, so a chip gets a new handler when it becomes selected or
                        // unselected.
                        val chipChanged = composer.changed(isSelected) or composer.changed(code)
                        var chipValue = composer.rememberedValue()
                        if (chipChanged || chipValue === empty) {
                            chipValue = OverviewChipAction(isSelected, code, selectedTab, 3)
                            composer.updateRememberedValue(chipValue)
                        }
                        val onChip = chipValue as Function0<Unit>
                        composer.endReplaceableGroup()
                        ActionButton.filterChip(label, isSelected, onChip, composer, 0)
                    }
                    composer.endReplaceableGroup()
                    // Ends the chip row and then the outer column, mirroring the two startNode
                    // calls that opened them.
                    composer.endNode()
                    composer.endNode()
                }
                // Every kind returns Unit once it has emitted or skipped.
                return Unit
            }
        }
    }
}
