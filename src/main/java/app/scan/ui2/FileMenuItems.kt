/*
 * Provides thirty shared instances of a composable lambda, one per companion field, and the index
 * passed to the constructor picks what each one draws. invoke switches on that index. Most
 * branches either draw an image through Q.r1_2.a with an 18f size modifier built by c_2.o, or draw
 * a text literal through Q.z3.b. Index 21 builds a row around a single image, and index 22 passes
 * no modifier at all. Every branch first runs the same check on changed and, when it holds, calls
 * only composer.O(). An instance holds nothing but its index, so the companion values carry no
 * other state.
 */
package app.scan.ui2

import G3.Y4_2
import app.theme.AppColors

/**
 * Instances differ only by index. Any index the when does not list, including negatives and values
 * above 28, falls to the else branch and draws the same text as index 4.
 */
class FileMenuItems(val index: Int) : Function2<T.p_2, Int, Unit> {
    /**
     * Several entries draw identically: 1 and 26, 2 and 27, 3 and 28, and 20 and 24. Editing one
     * of a pair leaves its twin unchanged, so change both if they should stay alike.
     */
    companion object {
        @JvmField val BlankIcon = FileMenuItems(0)
        @JvmField val ListIcon = FileMenuItems(1)
        @JvmField val DetailsLabel = FileMenuItems(2)
        @JvmField val VaultIcon = FileMenuItems(3)
        @JvmField val VaultLabel = FileMenuItems(4)
        @JvmField val UploadButton = FileMenuItems(5)
        /**
         * Index 6 is the only branch tinted with AppColors.ArchiveTint.
         */
        @JvmField val UnlabeledIcon6 = FileMenuItems(6)
        @JvmField val ZipLabel = FileMenuItems(7)
        /**
         * Despite the shared name, MoveIconA (index 8) draws G3.H6_2, while MoveIconB (index 10)
         * draws G3.w6_2.
         */
        @JvmField val MoveIconA = FileMenuItems(8)
        @JvmField val RenameLabel = FileMenuItems(9)
        @JvmField val MoveIconB = FileMenuItems(10)
        @JvmField val MoveToFolderLabel = FileMenuItems(11)
        @JvmField val CopyIcon = FileMenuItems(12)
        @JvmField val CopyToFolderLabel = FileMenuItems(13)
        @JvmField val OpenIcon = FileMenuItems(14)
        @JvmField val FilterIcon = FileMenuItems(15)
        @JvmField val FilterLabel = FileMenuItems(16)
        @JvmField val NewFolderLabel = FileMenuItems(17)
        @JvmField val PlaceholderLabel = FileMenuItems(18)
        @JvmField val RenameDialogLabel = FileMenuItems(19)
        @JvmField val ShortcutIcon = FileMenuItems(20)
        @JvmField val SortMenu = FileMenuItems(21)
        @JvmField val OptionsIcon = FileMenuItems(22)
        @JvmField val OptionsButton = FileMenuItems(23)
        @JvmField val ShortcutIconAlt = FileMenuItems(24)
        @JvmField val OpenWithLabel = FileMenuItems(25)
        @JvmField val ListIconAlt = FileMenuItems(26)
        @JvmField val DetailsLabelAlt = FileMenuItems(27)
        @JvmField val VaultIconAlt = FileMenuItems(28)
        /**
         * FallbackLabel has no branch of its own; index 29 reaches the else branch.
         */
        @JvmField val FallbackLabel = FileMenuItems(29)
    }

    /**
     * Each branch repeats the check on changed. When (changed and 3) == 2 and composer.B() returns
     * true, the branch only calls composer.O(). For example, changed = 2 or 6 can take that path,
     * while low bits of 0, 1 or 3 always draw.
     */
    override fun invoke(composer: T.p_2, changed: Int) {
        when (this.index) {
            0 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Branches that pass an AppColors tint end with 432, 0, and those passing a 0L
                // tint end with 432, 8; index 22 is the exception. When changing the tint or the
                // modifier, copy the trailing pair from a branch of the same shape.
                val icon = H3.w_2.a()
                val tint = AppColors.IconTint
                Q.r1_2.a(icon, null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), tint, composer, 432, 0)
            }
            1 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.r5_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            2 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Text branches that leave every argument after the literal at its default end
                // with 6, 0, 131070. Indices 16, 17 and 19 pass extra arguments, and their
                // trailing integers change with them.
                Q.z3.b("Detalles / Propiedades", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
            }
            3 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.M6_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            4 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // This text is identical to the else branch; edit both if they are to stay alike.
                Q.z3.b("Ocultar en B\u00f3veda BCV2", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            5 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Index 5 is one of four branches that pass a non-null text as the second
                // argument, together with 21, 22 and 23. Here that text is "Subir", and the tint
                // is AppColors.Accent.
                val icon = Y4_2.a()
                val tint = AppColors.Accent
                Q.r1_2.a(icon, "Subir", androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), tint, composer, 432, 0)
            }
            6 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val icon = G3.R6_2.a()
                val tint = AppColors.ArchiveTint
                Q.r1_2.a(icon, null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), tint, composer, 432, 0)
            }
            7 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Comprimir a .ZIP", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            8 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.H6_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            9 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Renombrar", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 6, 0, 131070)
            }
            10 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.w6_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            11 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Mover a carpeta...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            12 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.e5_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            13 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Copiar a carpeta...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 6, 0, 131070)
            }
            14 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.g6_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            15 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Index 15 is the only branch tinted with AppColors.FilterTint.
                val icon = G3.o6_2.a()
                val tint = AppColors.FilterTint
                Q.r1_2.a(icon, null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), tint, composer, 432, 0)
            }
            16 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Index 16 adds H3.X5_2.b(12) as the fourth argument, and its trailing integers
                // become 3078 and 131062.
                Q.z3.b("Filtrar en esta carpeta...", null, 0L, H3.X5_2.b(12), null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 3078, 0, 131062)
            }
            17 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Indices 17 and 19 both pass AppColors.Accent and R0.k_2.n along with their text
                // and end with 196614, 0, 131034. Index 9 shows the same word as index 19 but
                // without these arguments.
                Q.z3.b("Nueva carpeta", null, AppColors.Accent, 0L, null, R0.k_2.n, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 196614, 0, 131034)
            }
            18 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Ej. Universidad, Facturas_2026...", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
            19 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Renombrar", null, AppColors.Accent, 0L, null, R0.k_2.n, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, null, composer, 196614, 0, 131034)
            }
            20 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // G3.q7.a() is drawn here and again, with identical arguments, at index 24.
                Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            21 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Row holding the "Ordenar" icon.
                val modifier = f0.n_2.a
                // The row's modifier comes from a_2.l(modifier, 8f, 14f), but the image's size
                // modifier is built from the plain modifier. The 8f and 14f values therefore apply
                // only to the row, not to the image.
                val padded = androidx.compose.foundation.layout.a_2.l(modifier, 8f, 14f)
                val verticalAlignment = f0.b_2.s
                // This follows the same node sequence as FileDetailsContent: a measure policy from
                // z.h0_2.b, then composer.l or h0, three T.d_2.a0 writes, and the conditional hash
                // call.
                val measurePolicy = z.h0_2.b(z.l_2.a, verticalAlignment, composer, 48)
                val compoundKeyHash = composer.P
                val localMap = composer.m()
                val materialized = f0.a_2.d(composer, padded)
                val constructor = D0.j.b
                composer.Y()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.h0()
                }
                T.d_2.a0(composer, measurePolicy, D0.j.f)
                T.d_2.a0(composer, localMap, D0.j.e)
                val setCompositeKeyHash = D0.j.g
                if (composer.O || composer.K() != compoundKeyHash) {
                    com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compoundKeyHash, composer, compoundKeyHash, setCompositeKeyHash)
                }
                T.d_2.a0(composer, materialized, D0.j.d)
                val icon = G3.v5_2.a()
                val tint = AppColors.Accent
                // The image is drawn after the node setup and before composer.p(true), which is
                // what puts it inside the row.
                Q.r1_2.a(icon, "Ordenar", androidx.compose.foundation.layout.c_2.o(modifier, 18f), tint, composer, 432, 0)
                // This pairs with the composer.Y() call earlier in this branch. Removing it, or
                // moving the image after it, would unbalance the sequence that this branch opens.
                composer.p(true)
            }
            22 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // Index 22 passes null in place of a modifier and ends with 48, 4. Index 23 draws
                // the same G3.V6_2 image with the same description and tint, but adds an 18f size
                // modifier and ends with 432, 0.
                Q.r1_2.a(G3.V6_2.a(), "Opciones", null, AppColors.MutedTint, composer, 48, 4)
            }
            23 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                val icon = G3.V6_2.a()
                val tint = AppColors.MutedTint
                Q.r1_2.a(icon, "Opciones", androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), tint, composer, 432, 0)
            }
            24 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.q7.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            25 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Abrir con otra app", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070)
            }
            26 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.r5_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            27 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.z3.b("Detalles / Propiedades", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composer, 6, 0, 131070)
            }
            28 -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                Q.r1_2.a(G3.M6_2.a(), null, androidx.compose.foundation.layout.c_2.o(f0.n_2.a, 18f), 0L, composer, 432, 8)
            }
            else -> if ((changed and 3) == 2 && composer.B()) {
                composer.O()
            } else {
                // This branch is reached by index 29 and by any index outside 0 to 28.
                Q.z3.b("Ocultar en B\u00f3veda BCV2", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }
    }
}
