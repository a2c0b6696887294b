/*
 * Backs one three-argument lambda whose seven fields change meaning with the constructor: kind 0
 * stores a bitmap, a density, an m0.u_2 argument, three T.X_2 states and a ViewerModel, while kind
 * 1 stores six k5.a_2 callbacks and a menu state. invoke casts the fields back according to kind,
 * so each field must hold what its constructor put there. The preview branch fits the bitmap to
 * the incoming constraints, draws it, and layers a gesture handler and a draw handler over it that
 * share one cached drag state. The menu branch emits six DropdownItem rows, each wrapping its
 * callback with the menu state in a cached MenuActionLambda.
 */
package app.scan.ui2

import H3.l8
import H3.n8
import android.graphics.Bitmap
import androidx.compose.foundation.layout.FillElement
import java.util.ArrayList
import theme.ThemeColors
import viewer.ViewerLambda
import viewer.ViewerModel

/**
 * Conteudo composto com dois usos: kind 0 desenha a pre-visualizacao do bitmap
 * com a camada de desenho por cima; kind 1 preenche o menu de acoes do arquivo.
 */
class FilePreviewMenuLambda : k5.f_2 {
    /**
     * The constructors set this to 0 or 1, and invoke takes the menu branch for any value other
     * than 0.
     */
    val kind: Int
    /**
     * subject holds the bitmap for kind 0 and the edit callback for kind 1; density holds the
     * Y0.b_2 value or the open callback; shareAction holds the m0.u_2 passed to n8.b or the share
     * callback.
     */
    val subject: Any?
    val density: Any?
    val shareAction: Any?
    val expandedState: T.X_2
    /**
     * renameAction and askAction are T.X_2 states passed to PreviewGestureLambda for kind 0 and
     * callbacks for kind 1; bounds is either the ViewerModel or the trash callback.
     */
    val renameAction: Any?
    val askAction: Any?
    val bounds: Any?

    constructor(
        bitmap: Bitmap,
        density: Y0.b_2,
        shareAction: m0.u_2,
        expandedState: T.X_2,
        renameAction: T.X_2,
        askAction: T.X_2,
        bounds: ViewerModel,
    ) {
        this.kind = 0
        this.subject = bitmap
        this.density = density
        this.shareAction = shareAction
        this.expandedState = expandedState
        this.renameAction = renameAction
        this.askAction = askAction
        this.bounds = bounds
    }

    /**
     * Stores openAction in density and trashAction in bounds, and the menu branch reads them back
     * from those fields.
     */
    constructor(
        editAction: k5.a_2,
        openAction: k5.a_2,
        shareAction: k5.a_2,
        renameAction: k5.a_2,
        askAction: k5.a_2,
        trashAction: k5.a_2,
        expandedState: T.X_2,
    ) {
        this.kind = 1
        this.subject = editAction
        this.density = openAction
        this.shareAction = shareAction
        this.renameAction = renameAction
        this.askAction = askAction
        this.bounds = trashAction
        this.expandedState = expandedState
    }

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val empty = T.l_2.a
        when (kind) {
            0 -> {
                val scope = o as z.u_2
                val composer = o1 as T.p_2
                val changed = (o2 as Number).toInt()
                // composer.f(scope) decides bits 2 and 4 only when both are clear in changed: true
                // adds 4 and false adds 2. For example, changed = 16 with false gives dirty = 18.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed
                // dirty 18 masked with 0x13 stays 18, so the body is replaced by composer.O() only
                // if composer.B() also holds; dirty 20 masks to 16, and the body runs.
                if ((dirty and 0x13) == 18 && composer.B()) {
                    composer.O()
                } else {
                    val constraints = scope.b
                    val maxWidth = Y0.a_2.h(constraints).toFloat()
                    val maxHeight = Y0.a_2.g(constraints).toFloat()
                    val bitmap = subject as Bitmap
                    // escala para caber inteiro no espaco disponivel
                    val scale = Math.min(maxWidth / bitmap.width, maxHeight / bitmap.height)
                    // For 1000 by 800 constraints and a 2000 by 1000 bitmap, scale is min(0.5,
                    // 0.8) = 0.5, which gives 1000 by 500 pixels and an aspect of 2.0; the fitted
                    // size never exceeds either bound.
                    val widthPx = bitmap.width * scale
                    val heightPx = scale * bitmap.height
                    val screenDensity = density as Y0.b_2
                    val widthDp = screenDensity.r0(widthPx)
                    val heightDp = screenDensity.r0(heightPx)
                    val handlePx = screenDensity.u(32)
                    val aspect = bitmap.width.toFloat() / bitmap.height
                    val size = androidx.compose.foundation.layout.c_2.p(f0.n_2.a, widthDp, heightDp)
                    val measurePolicy = z.q_2.e(f0.b_2.i, false)
                    val compoundKey = composer.P
                    val localMap = composer.m()
                    val materialized = f0.a_2.d(composer, size)
                    val factory = D0.j.b
                    // composer.Y is balanced by the composer.p(true) after l8.a, so the image and
                    // the gesture layer are both emitted inside this node.
                    composer.Y()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.h0()
                    }
                    T.d_2.a0(composer, measurePolicy, D0.j.f)
                    T.d_2.a0(composer, localMap, D0.j.e)
                    val setKey = D0.j.g
                    if (composer.O || composer.K() != compoundKey) {
                        com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compoundKey, composer, compoundKey, setKey)
                    }
                    T.d_2.a0(composer, materialized, D0.j.d)
                    val painter = m0.g_2(bitmap)
                    val contentScale = B0.i_2.c
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    // In kind 0, the shareAction field holds an m0.u_2, which is passed here as a
                    // plain argument to n8.b.
                    n8.b(painter, null, fill, contentScale, shareAction as m0.u_2, composer, 25008, 168)
                    composer.U(241608106)
                    var remembered = composer.K()
                    // There is no key check here, so this is built only while the slot reads
                    // T.l_2.a; the resulting T.X_2 goes to both PreviewGestureLambda and
                    // ViewerLambda, so they share it.
                    if (remembered == empty) {
                        remembered = T.d_2.P(null, T.Q_2.n)
                        composer.e0(remembered)
                    }
                    val dragState = remembered as T.X_2
                    composer.p(false)
                    // keys go to x0.v_2.b along with the fill modifier and onGesture, so a new
                    // bitmap or a new displayed size changes that call's keys even when the cached
                    // lambda stays the same.
                    val keys = arrayOf<Any?>(bitmap, widthPx, heightPx)
                    composer.U(241618081)
                    val gestureState = expandedState
                    // Boolean or does not short-circuit, so every composer.f and composer.c check
                    // runs on each pass, and the lambda is rebuilt when any of the seven checked
                    // inputs changes; dragState is not among them.
                    val changedFirst = composer.f(gestureState) or composer.c(widthPx) or composer.c(heightPx) or composer.c(handlePx)
                    val renameState = renameAction as T.X_2
                    val changedSecond = changedFirst or composer.f(renameState) or composer.c(aspect)
                    val askState = askAction as T.X_2
                    val changedThird = changedSecond or composer.f(askState)
                    var gesture = composer.K()
                    if (changedThird || gesture == empty) {
                        // The three T.X_2 fields are passed in as states, together with the pixel
                        // sizes, aspect and handlePx; the last argument is null.
                        val lambda = PreviewGestureLambda(widthPx, heightPx, gestureState, handlePx, dragState, aspect, renameState, askState, null)
                        composer.e0(lambda)
                        gesture = lambda
                    }
                    val onGesture = gesture as k5.e_2
                    composer.p(false)
                    val input = x0.v_2.b(fill, keys, onGesture)
                    composer.U(241740407)
                    val model = bounds as ViewerModel
                    val modelChanged = composer.f(model)
                    var draw = composer.K()
                    // This is keyed on the model only; the dragState it captures is the same
                    // object on every rebuild, because its own slot has no key check.
                    if (modelChanged || draw == empty) {
                        draw = ViewerLambda(model, 10, dragState)
                        composer.e0(draw)
                    }
                    val onDraw = draw as k5.c_2
                    composer.p(false)
                    l8.a(input, onDraw, composer, 0)
                    composer.p(true)
                }
                return V4.n_2.a
            }
            else -> {
                val scope = o as z.y_2
                val composer = o1 as T.p_2
                val changed = (o2 as Number).toInt()
                // For changed = 16, masking with 0x11 gives 16, and the six items are skipped if
                // composer.B() holds; changed = 17 gives 17, and they are emitted.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val editIcon = G3.w6_2.a()
                    composer.U(-215803203)
                    val editAction = subject as k5.a_2
                    val editChanged = composer.f(editAction)
                    var rememberedEdit = composer.K()
                    val menuState = expandedState
                    // Each item follows this pattern: its callback is wrapped with menuState in a
                    // MenuActionLambda with its own constant, from 16 for edit to 21 for trash.
                    // The wrapper is rebuilt only when composer.f reports that the callback
                    // changed or the slot reads T.l_2.a.
                    if (editChanged || rememberedEdit == empty) {
                        rememberedEdit = MenuActionLambda(editAction, menuState, 16)
                        composer.e0(rememberedEdit)
                    }
                    val onEdit = rememberedEdit as k5.a_2
                    composer.p(false)
                    // The edit, open, share, rename and ask rows pass 4 and 0L; only the trash row
                    // passes 0 and ThemeColors.danger in those places.
                    DropdownItemUi.DropdownItem(6, 4, 0L, composer, "Editar", onEdit, editIcon)
                    val openIcon = G3.r5_2.a()
                    composer.U(-215799682)
                    val openAction = density as k5.a_2
                    val openChanged = composer.f(openAction)
                    var rememberedOpen = composer.K()
                    if (openChanged || rememberedOpen == empty) {
                        rememberedOpen = MenuActionLambda(openAction, menuState, 17)
                        composer.e0(rememberedOpen)
                    }
                    val onOpen = rememberedOpen as k5.a_2
                    composer.p(false)
                    DropdownItemUi.DropdownItem(6, 4, 0L, composer, "Abrir", onOpen, openIcon)
                    val shareIcon = G3.t7.a()
                    composer.U(-215796546)
                    val share = shareAction as k5.a_2
                    val shareChanged = composer.f(share)
                    var rememberedShare = composer.K()
                    if (shareChanged || rememberedShare == empty) {
                        rememberedShare = MenuActionLambda(share, menuState, 18)
                        composer.e0(rememberedShare)
                    }
                    val onShare = rememberedShare as k5.a_2
                    composer.p(false)
                    DropdownItemUi.DropdownItem(6, 4, 0L, composer, "Compartir", onShare, shareIcon)
                    // icone montado uma vez e guardado no cache da biblioteca
                    var renameIcon = G3.v6_2.a
                    // Once G3.v6_2.a is set, later passes skip the builder, so edits to the path
                    // data below take effect only while the field is still null.
                    if (renameIcon == null) {
                        val builder = s0.c_2("Rounded.DriveFileRenameOutline", false)
                        val fillType = s0.A_2.a
                        val black = m0.t_2.b
                        val fill = m0.U_2(black)
                        // The icon is assembled from three filled sub-paths, each with its own
                        // m0.U_2 fill of m0.t_2.b, added to the same builder in order; builder.b()
                        // runs only after all three are added.
                        val list = ArrayList<Any?>(32)
                        list.add(s0.l_2(15.0f, 16.0f))
                        list.add(s0.q_2(-4.0f, 4.0f))
                        list.add(s0.p_2(8.0f))
                        list.add(s0.o_2(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f))
                        list.add(s0.t_2(0.0f))
                        list.add(s0.o_2(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f))
                        list.add(s0.j(15.0f))
                        val close = s0.h_2.b
                        list.add(close)
                        s0.c_2.a(builder, list, fill)
                        val fill1 = m0.U_2(black)
                        // The middle sub-path is built through chained calls on path instead of a
                        // list, and the builder receives the accumulated path.i.
                        val path = C.w_2.f(12.06f, 7.19f, -8.77f, 8.77f)
                        path.e(3.11f, 16.14f, 3.0f, 16.4f, 3.0f, 16.66f)
                        path.p(19.0f)
                        path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                        path.h(2.34f)
                        path.f(0.27f, 0.0f, 0.52f, -0.11f, 0.71f, -0.29f)
                        path.j(8.77f, -8.77f)
                        path.i(12.06f, 7.19f)
                        path.d()
                        s0.c_2.a(builder, path.i, fill1)
                        val fill2 = m0.U_2(black)
                        val list1 = ArrayList<Any?>(32)
                        list1.add(s0.l_2(18.71f, 8.04f))
                        list1.add(s0.o_2(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f))
                        list1.add(s0.q_2(-2.34f, -2.34f))
                        list1.add(s0.o_2(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f))
                        list1.add(s0.q_2(-1.83f, 1.83f))
                        list1.add(s0.q_2(3.75f, 3.75f))
                        list1.add(s0.k_2(18.71f, 8.04f))
                        list1.add(close)
                        s0.c_2.a(builder, list1, fill2)
                        val built = builder.b()
                        G3.v6_2.a = built
                        renameIcon = built
                    }
                    composer.U(-215792865)
                    val rename = renameAction as k5.a_2
                    val renameChanged = composer.f(rename)
                    var rememberedRename = composer.K()
                    if (renameChanged || rememberedRename == empty) {
                        rememberedRename = MenuActionLambda(rename, menuState, 19)
                        composer.e0(rememberedRename)
                    }
                    val onRename = rememberedRename as k5.a_2
                    composer.p(false)
                    DropdownItemUi.DropdownItem(6, 4, 0L, composer, "Renombrar", onRename, renameIcon)
                    val askIcon = G3.N5_2.a()
                    composer.U(-215789214)
                    val ask = askAction as k5.a_2
                    val askChanged = composer.f(ask)
                    var rememberedAsk = composer.K()
                    if (askChanged || rememberedAsk == empty) {
                        rememberedAsk = MenuActionLambda(ask, menuState, 20)
                        composer.e0(rememberedAsk)
                    }
                    val onAsk = rememberedAsk as k5.a_2
                    composer.p(false)
                    DropdownItemUi.DropdownItem(6, 4, 0L, composer, "Preguntar a Gemini", onAsk, askIcon)
                    val trashIcon = G3.o6_2.a()
                    val trashColor = ThemeColors.danger
                    composer.U(-215784642)
                    val trash = bounds as k5.a_2
                    val trashChanged = composer.f(trash)
                    var rememberedTrash = composer.K()
                    if (trashChanged || rememberedTrash == empty) {
                        rememberedTrash = MenuActionLambda(trash, menuState, 21)
                        composer.e0(rememberedTrash)
                    }
                    val onTrash = rememberedTrash as k5.a_2
                    composer.p(false)
                    DropdownItemUi.DropdownItem(6, 0, trashColor, composer, "Enviar a Papelera", onTrash, trashIcon)
                }
                return V4.n_2.a
            }
        }
    }
}
