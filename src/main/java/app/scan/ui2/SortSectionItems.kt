/*
 * Lays out the sort section. The inner block shows how many images are ready, a line with the
 * classification and rule counts, and a row holding a sort button and a selection action bar. The
 * sort button's handler is an ImageListActions built from the images list and onAction, while the
 * action bar gets onOpen directly. The wrapping kind creates a second instance with kind 0 from
 * the same four values, so both kinds show the same data.
 */
package app.scan.ui2

import app.explorer.fontSize
import app.scan.ui.ActionBarKt
import app.scan.ui.FileScreenKt
import app.storage2.SolviNiaUiState
import app.theme.ColorPalette

/**
 * Content for the sort section. Kind 0 renders the inner block of counts and buttons, and any
 * other kind wraps that same block in a SolviNiaCard.
 */
class SortSectionItems(
    val images: List<*>,
    val state: SolviNiaUiState,
    val onAction: (Any?) -> Unit,
    val onOpen: () -> Unit,
    val kind: Int,
) : Function3<Any, T.p_2, Int, Unit> {
    override operator fun invoke(scope: Any, composer: T.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val images = this.images
                    // images is typed List<*>, so only its size is used here. For example, 3 items
                    // give "3 imagen(es) listas para ordenar".
                    val title = "${images.size} imagen(es) listas para ordenar"
                    val titleColor = ColorPalette.Secondary
                    val titleWeight = R0.k_2.n
                    Q.z3.b(
                        title, null, titleColor, fontSize(15), null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 199680, 0, 131026,
                    )
                    val state = this.state
                    val organized = state.organizedImagesCount
                    // Counts only the enabled customFolderRules, while organizedImagesCount is
                    // shown as it is.
                    val activeRules = state.customFolderRules.count { it.enabled }
                    Q.z3.b(
                        "Clasificadas: $organized · Reglas activas: $activeRules · Rápido sin bloqueo", null, ColorPalette.Muted,
                        fontSize(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058,
                    )
                    val modifier = f0.n_2.a
                    z.e_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, 10f))

                    // Row node holding both buttons.
                    val rowPolicy = z.h0_2.b(z.l_2.h(8f), f0.b_2.r, composer, 6)
                    val keyHash = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, modifier)
                    val nodeFactory = D0.j.b
                    composer.Y()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, rowPolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setKeyHash = D0.j.g
                    if (composer.O || composer.K() != keyHash) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    T.d_2.a0(composer, materialized, D0.j.d)

                    val rowScope = z.k0_2.a
                    // False for an empty list. It is passed as the third argument of the sort
                    // button call, next to sortClick.
                    val hasImages = !images.isEmpty()
                    val buttonModifier = rowScope.a(modifier, 1.0f, true)
                    val buttonColors = Q.s_2.a(ColorPalette.ButtonBackground, m0.t_2.c, 0L, 0L, composer, 12)
                    composer.U(-1636771875)
                    val onAction = this.onAction
                    // Uses the non-short-circuit or, so composer.f(onAction) and
                    // composer.h(images) both run on every pass. The handler is rebuilt when
                    // either returns true, so a new images list gets an ImageListActions that
                    // holds it.
                    val sortChanged = composer.f(onAction) or composer.h(images)
                    var sortClick = composer.K()
                    if (sortChanged || sortClick === T.l_2.a) {
                        sortClick = ImageListActions(1, images, onAction)
                        composer.e0(sortClick)
                    }
                    composer.p(false)
                    Q.m2_2.b(
                        sortClick as () -> Unit, buttonModifier, hasImages, null, buttonColors, null, null, null, null,
                        SortContent.buttonLabel, composer, 805306368, 488,
                    )
                    // The action bar takes !isClassifyingImages as its third argument. Its content
                    // comes from StateSectionContent with the same state and variant 5, so it
                    // reflects the same snapshot as the counts above.
                    val notClassifying = !state.isClassifyingImages
                    val buttonContent = b0.g_2.b(38194361, StateSectionContent(state, 5), composer)
                    ActionBarKt.showSelectionActionBar(onOpen, null, notClassifying, 0L, null, buttonContent, composer, 196608, 26)
                    // Matches the Y() made before the row, and both buttons are emitted between
                    // the two calls.
                    composer.p(true)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val onAction = this.onAction
                    val onOpen = this.onOpen
                    // Creates a new SortSectionItems with kind 0 from the same fields. Any other
                    // kind here would reach this same branch again at every level of nesting.
                    FileScreenKt.SolviNiaCard(
                        null, 0L, 0L,
                        b0.g_2.b(50175723, SortSectionItems(images, state, onAction, onOpen, 0), composer),
                        composer, 3072, 7,
                    )
                }
            }
        }
    }
}
