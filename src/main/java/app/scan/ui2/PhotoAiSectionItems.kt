package app.scan.ui2

import androidx.compose.foundation.lazy.LazyItemScope
import app.scan.ui.FileScreenKt
import com.solvinia.optimizer.data.model.PhotoAiReport

/**
 * Section headers for photo analysis. Kind 0 lists blurry or dark photos, and every other kind
 * lists old screenshots.
 */
class PhotoAiSectionItems(
    val kind: Int,
    val report: PhotoAiReport,
    val onAction: (Any?, Any?) -> Unit,
) : Function3<LazyItemScope, T.p_2, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, composer: T.p_2, changed: Int) {
        when (kind) {
            0 -> {
                // Skip when nothing changed since the last composition.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val report = this.report
                    // The group index given to PhotoAiGroupContent (0 here, 1 below) follows this
                    // same kind split. Both headers read counts from the same report.
                    FileScreenKt.SectionHeader(
                        "Fotos borrosas u oscuras (Laplaciano)",
                        "${report.blurryPhotos.size} detectadas",
                        b0.g_2.b(2026485333, PhotoAiGroupContent(0, report, onAction), composer),
                        composer, 390, 0,
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.O()
                } else {
                    val report = this.report
                    FileScreenKt.SectionHeader(
                        "Capturas de pantalla antiguas (> 30 días)",
                        "${report.oldScreenshots.size} capturas",
                        b0.g_2.b(1789867508, PhotoAiGroupContent(1, report, onAction), composer),
                        composer, 390, 0,
                    )
                }
            }
        }
    }
}
