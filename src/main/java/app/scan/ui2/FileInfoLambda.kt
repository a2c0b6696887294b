/*
 * Composes one scanned-file row inside a parent scope. It sets up a layout node that carries
 * FileRowUi.rowBackground, and builds a date title plus a subtitle with time, size and position
 * from the file. It passes these to FileRowUi.FileRow with the selection flag, the click handler
 * and two cached lambdas that wrap onOpen and onShare together with the file. Each cached lambda
 * is rebuilt only when its callback or the file changes.
 */
package app.scan.ui2

import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.formatBytes
import java.text.SimpleDateFormat
import java.util.Date

/**
 * index is zero-based and is shown plus one, and files is read only for its size.
 */
class FileInfoLambda(
    val dateFormat: SimpleDateFormat,
    val file: ScannedFile,
    val timeFormat: SimpleDateFormat,
    val index: Int,
    val files: List<ScannedFile>,
    val selected: Boolean,
    val onClick: k5.a_2,
    val onOpen: k5.c_2,
    val onShare: k5.c_2,
) : k5.f_2 {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val scope = o as s.j
        val composer = o1 as T.p_2
        (o2 as Number).toInt()
        val modifier = androidx.compose.foundation.layout.a_2.o(
            androidx.compose.foundation.a_2.a(androidx.compose.foundation.layout.c_2.e(f0.n_2.a, 1.0f), FileRowUi.rowBackground),
            0.0f, 6, 0.0f, 28, 5
        )
        val measurePolicy = z.q_2.e(f0.b_2.i, false)
        val compoundKey = composer.P
        val localMap = composer.m()
        val materialized = f0.a_2.d(composer, modifier)
        val factory = D0.j.b
        // composer.Y here is closed by composer.p(true) at the end, and each composer.U group is
        // closed by composer.p(false); keep that pairing when adding branches.
        composer.Y()
        if (composer.O) {
            composer.l(factory)
        } else {
            composer.h0()
        }
        T.d_2.a0(composer, measurePolicy, D0.j.f)
        T.d_2.a0(composer, localMap, D0.j.e)
        val setKey = D0.j.g
        // w1_2.r runs only when composer.O is set or when the value read back differs from
        // compoundKey.
        if (composer.O || composer.K() != compoundKey) {
            com.google.android.gms.internal.mlkit_vision_internal_vkp.w1_2.r(compoundKey, composer, compoundKey, setKey)
        }
        T.d_2.a0(composer, materialized, D0.j.d)
        val date = Date(file.lastModifiedMs)
        val title = dateFormat.format(date)
        val date1 = Date(file.lastModifiedMs)
        // With index 0 and five files, the subtitle ends in "1 de 5".
        val subtitle = "${timeFormat.format(date1)} \u00b7 ${formatBytes(file.sizeBytes)} \u00b7 ${index + 1} de ${files.size}"
        composer.U(183168363)
        // Boolean or does not short-circuit, so composer.f is called for both onOpen and file on
        // every pass; using || would skip the second call whenever the first is true.
        val openChanged = composer.f(onOpen) or composer.f(file)
        var rememberedOpen = composer.K()
        val empty = T.l_2.a
        // A new FileActionLambda is made only when an input changed or the slot still reads
        // T.l_2.a; otherwise the earlier instance is reused.
        if (openChanged || rememberedOpen == empty) {
            rememberedOpen = FileActionLambda(onOpen, file, 11)
            composer.e0(rememberedOpen)
        }
        val openAction = rememberedOpen as k5.a_2
        composer.p(false)
        composer.U(183170404)
        val shareChanged = composer.f(onShare) or composer.f(file)
        var rememberedShare = composer.K()
        if (shareChanged || rememberedShare == empty) {
            rememberedShare = FileActionLambda(onShare, file, 12)
            composer.e0(rememberedShare)
        }
        val shareAction = rememberedShare as k5.a_2
        composer.p(false)
        FileRowUi.FileRow(title, subtitle, selected, onClick, openAction, shareAction, composer, 0)
        composer.p(true)
        return V4.n_2.a
    }
}
