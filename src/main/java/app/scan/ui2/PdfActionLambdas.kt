/*
 * Holds thirty reusable Compose content lambdas for a PDF screen; each PdfActionLambdas instance
 * carries an index that picks what invoke emits. The output is a row with an up-arrow icon and its
 * label, a lone icon, or one text such as a label, hint or prompt. invoke takes the composer and a
 * changed-flags number, may skip early when its check passes, and otherwise runs one branch of a
 * when on i. Two icons are built on first use and kept in static slots that every instance shares.
 * The companion fields are the ready-made instances, one per index from 0 to 29.
 */
package app.scan.ui2

import G3.I5_2
import G3.M5_2
import G3.R6_2
import G3.b6_2
import G3.e5_2
import G3.j7_2
import G3.q7
import G3.r5_2
import G3.t6_2
import G3.Y4_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import app.util.ColorPalette
import com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2

/**
 * i is fixed at construction and only selects the branch in invoke. Values 0 to 28 each have their
 * own branch, and every other value falls to else, including 29, which defaultIcon uses.
 */
class PdfActionLambdas(@JvmField val i: Int) : (Any?, Any?) -> Any? {
    /**
     * Every path returns Unit. The first argument must be a T.p_2 and the second a Number, or the
     * casts below throw ClassCastException.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        // b is read once and reused as the first argument of a_2.l, c_2.o and Q.t0_2.d in the
        // branches below.
        val b = f0.n_2.a
        val composer = composerArg as T.p_2
        // Nothing to recompose: skip the group
        if (((changed as Number).toInt() and 3) == 2 && composer.B()) {
            composer.O()
            return Unit
        }
        when (i) {
            0 -> {
                // Row laid out inline: measure policy, node creation and node updaters
                val rowModifier = a_2.l(b, 10, 5)
                val verticalAlignment = f0.b_2.s
                val measurePolicy = z.h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                val compositeKeyHash = composer.P
                val localMap = composer.m()
                val materializedModifier = f0.a_2.d(composer, rowModifier)
                val factory = D0.j.b
                // The order from here to composer.p(true) stays as written: the factory branch,
                // then the three T.d_2.a0 updates and the key-hash check, then the icon and label
                // inside.
                composer.Y()
                // The same composer.O flag chooses between handing over factory and calling h0(),
                // and it also forces the key-hash update below.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.h0()
                }
                T.d_2.a0(composer, measurePolicy, D0.j.f)
                T.d_2.a0(composer, localMap, D0.j.e)
                val setCompositeKeyHash = D0.j.g
                // The setter runs when composer.O is set or when composer.K() no longer equals the
                // hash read at the start of this branch.
                if (composer.O || composer.K() != compositeKeyHash) {
                    w1_2.r(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                }
                T.d_2.a0(composer, materializedModifier, D0.j.d)
                // Builds the icon once and caches it
                var arrowUpward = M5_2.a
                if (arrowUpward == null) {
                    val builder = s0.c_2("Rounded.ArrowUpward", false)
                    val defaultFillType = s0.A_2.a
                    val fill = m0.U_2(m0.t_2.b)
                    val path = D5.n_2(2)
                    path.k(13.0f, 19.0f)
                    path.p(7.83f)
                    path.j(4.88f, 4.88f)
                    path.f(0.39f, 0.39f, 1.03f, 0.39f, 1.42f, 0.0f)
                    path.f(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                    path.j(-6.59f, -6.59f)
                    path.f(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                    path.j(-6.6f, 6.58f)
                    path.f(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
                    path.f(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
                    path.i(11.0f, 7.83f)
                    path.p(19.0f)
                    path.f(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                    path.m(1.0f, -0.45f, 1.0f, -1.0f)
                    path.d()
                    // The finished path and fill go to the builder before builder.b() is called,
                    // and the result of that call is what gets cached.
                    s0.c_2.a(builder, path.i, fill)
                    arrowUpward = builder.b()
                    M5_2.a = arrowUpward
                }
                // The icon and the text read one tint, so they always match.
                val tint = ColorPalette.labelColor
                Q.r1_2.a(arrowUpward, "Subir", c_2.o(b, 14), tint, composer, 432, 0)
                Q.z3.b(
                    "Subir", null, tint, Q.t0_2.d(b, 4, composer, 11), null, R0.k_2.l, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 199686, 0, 131026
                )
                composer.p(true)
            }
            // Branch 1 is the only one that uses ColorPalette.downloadTint.
            1 -> Q.r1_2.a(t6_2.a(), "Descargar", c_2.o(b, 18), ColorPalette.downloadTint, composer, 432, 0)
            // Unlike the plain text branches, this one also passes ColorPalette.labelColor and
            // H3.X5_2.b(16), and its trailing numbers differ from theirs, so change them together.
            2 -> Q.z3.b(
                "Nueva carpeta en la PC", null, ColorPalette.labelColor, H3.X5_2.b(16), null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131058
            )
            // Most text branches from here pass only a string with default arguments and the same
            // trailing 6, 0, 131070.
            3 -> Q.z3.b(
                "Nombre de carpeta", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            4 -> Q.z3.b(
                "Comprimir PDF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            // Branches 5 and 9 form the pair of text-size controls, and both use
            // ColorPalette.textSizeTint with the same trailing 3120, 4.
            5 -> Q.r1_2.a(I5_2.a(), "Letra más grande", null, ColorPalette.textSizeTint, composer, 3120, 4)
            // Branch 14 shows this same string; the two are kept as separate instances.
            6 -> Q.z3.b(
                "¿Descartar cambios?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 6, 0, 131070
            )
            7 -> Q.z3.b(
                "Las ediciones de este PDF se perderán. El archivo original no cambia.", null, 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
            8 -> Q.z3.b(
                "Escribe aquí", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            9 -> {
                // Builds the icon once and caches it
                var removeIcon = j7_2.a
                if (removeIcon == null) {
                    val builder = s0.c_2("Rounded.Remove", false)
                    val defaultFillType = s0.A_2.a
                    val fill = m0.U_2(m0.t_2.b)
                    val nodes = ArrayList<Any>(32)
                    nodes.add(s0.l_2(18.0f, 13.0f))
                    nodes.add(s0.j(6.0f))
                    nodes.add(s0.o_2(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f))
                    nodes.add(s0.s_2(0.45f, -1.0f, 1.0f, -1.0f))
                    nodes.add(s0.p_2(12.0f))
                    nodes.add(s0.o_2(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f))
                    nodes.add(s0.s_2(-0.45f, 1.0f, -1.0f, 1.0f))
                    nodes.add(s0.h_2.b)
                    // The node list must be complete before this call, because builder.b() right
                    // after it produces the icon that is cached.
                    s0.c_2.a(builder, nodes, fill)
                    removeIcon = builder.b()
                    j7_2.a = removeIcon
                }
                Q.r1_2.a(removeIcon, "Letra más pequeña", null, ColorPalette.textSizeTint, composer, 3120, 4)
            }
            10 -> Q.z3.b(
                "Páginas (vacío = todas)", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composer, 6, 0, 131070
            )
            11 -> Q.z3.b(
                "1-3, 5", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 6, 0, 131070
            )
            12 -> Q.z3.b(
                "¿Descartar lo escrito?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 6, 0, 131070
            )
            13 -> Q.z3.b(
                "Agregar PDF al final", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 6, 0, 131070
            )
            14 -> Q.z3.b(
                "¿Descartar cambios?", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 6, 0, 131070
            )
            15 -> Q.z3.b(
                "El archivo original no cambia.", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 6, 0, 131070
            )
            16 -> Q.z3.b(
                "Abrir con otra app", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            // Branches 17 and 27 render the same r5_2.a() icon with no content description, even
            // though the companion names them differently.
            17 -> Q.r1_2.a(r5_2.a(), null, null, 0L, composer, 48, 12)
            // Branches 18 and 28 are the two search hints. Both pass H3.X5_2.b(12), so their
            // trailing numbers differ from the plain text branches.
            18 -> Q.z3.b(
                "Buscar texto en este PDF (Ctrl+F)...", null, 0L, H3.X5_2.b(12), null, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062
            )
            19 -> Q.z3.b(
                "Ir a página", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            // This icon's tint comes from m0.t_2.c rather than ColorPalette, unlike the other
            // tinted icons.
            20 -> Q.r1_2.a(b6_2.a(), "Cancelar", null, m0.t_2.c, composer, 3120, 4)
            21 -> Q.r1_2.a(Y4_2.a(), "Volver a álbumes", null, ColorPalette.labelColor, composer, 48, 4)
            22 -> Q.z3.b(
                "Mover a carpeta", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            // Branches 23 and 25 draw their icons without a content description, like 17 and 27.
            23 -> Q.r1_2.a(e5_2.a(), null, null, 0L, composer, 48, 12)
            24 -> Q.z3.b(
                "Guardar en bóveda", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, null, composer, 6, 0, 131070
            )
            25 -> Q.r1_2.a(R6_2.a(), null, null, 0L, composer, 48, 12)
            26 -> Q.z3.b(
                "Abrir con…", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 6, 0, 131070
            )
            27 -> Q.r1_2.a(r5_2.a(), null, null, 0L, composer, 48, 12)
            28 -> Q.z3.b(
                "Buscar pizarra, paleta, comida, perro, yape, 2024...", null, 0L, H3.X5_2.b(12), null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062
            )
            else -> Q.r1_2.a(q7.a(), null, c_2.o(b, 18), 0L, composer, 432, 8)
        }
        return Unit
    }

    /**
     * These fields are the ready-made instances, and each constructor argument equals the branch
     * it runs. The field names are only labels, so check the when for what an index really draws.
     */
    companion object {
        @JvmField val uploadAction = PdfActionLambdas(0)
        @JvmField val downloadAction = PdfActionLambdas(1)
        @JvmField val newFolderLabel = PdfActionLambdas(2)
        @JvmField val folderNameLabel = PdfActionLambdas(3)
        @JvmField val compressPdfLabel = PdfActionLambdas(4)
        @JvmField val largerTextLabel = PdfActionLambdas(5)
        @JvmField val discardChangesPrompt = PdfActionLambdas(6)
        @JvmField val editsLostMessage = PdfActionLambdas(7)
        @JvmField val writeHereHint = PdfActionLambdas(8)
        @JvmField val smallerTextLabel = PdfActionLambdas(9)
        @JvmField val pagesHint = PdfActionLambdas(10)
        @JvmField val pageRangeHint = PdfActionLambdas(11)
        @JvmField val discardWritingPrompt = PdfActionLambdas(12)
        @JvmField val addPdfAction = PdfActionLambdas(13)
        @JvmField val discardChangesConfirm = PdfActionLambdas(14)
        @JvmField val originalUnchangedMessage = PdfActionLambdas(15)
        @JvmField val openWithAppLabel = PdfActionLambdas(16)
        @JvmField val searchIcon = PdfActionLambdas(17)
        @JvmField val searchTextHint = PdfActionLambdas(18)
        @JvmField val goToPageLabel = PdfActionLambdas(19)
        @JvmField val cancelLabel = PdfActionLambdas(20)
        @JvmField val backToAlbumsLabel = PdfActionLambdas(21)
        @JvmField val moveToFolderLabel = PdfActionLambdas(22)
        @JvmField val folderIcon = PdfActionLambdas(23)
        @JvmField val saveToVaultLabel = PdfActionLambdas(24)
        @JvmField val vaultIcon = PdfActionLambdas(25)
        @JvmField val openWithLabel = PdfActionLambdas(26)
        @JvmField val shareIcon = PdfActionLambdas(27)
        @JvmField val searchWhiteboardHint = PdfActionLambdas(28)
        /**
         * Index 29 has no own branch and so reaches else.
         */
        @JvmField val defaultIcon = PdfActionLambdas(29)
    }
}
