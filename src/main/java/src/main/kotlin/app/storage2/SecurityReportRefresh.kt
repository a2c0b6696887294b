/*
 * Reloads the apps with gallery access on the IO dispatcher and replaces that list in the current
 * security report, if one exists.
 */
package app.storage2

import app.storage.ScanLoopRunner
import com.solvinia.optimizer.data.model.AppGalleryAccessInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Actualiza la lista de apps con acceso a galería en el informe de seguridad. */
internal class SecurityReportRefresh(private val h: MainViewModel) {
    suspend operator fun invoke() {
            val galleryApps = withContext(Dispatchers.IO, ScanLoopRunner(h.virusScanner, null) as suspend CoroutineScope.() -> List<AppGalleryAccessInfo>)
            // Without a report, the update returns the state unchanged.
            h.uiState.update { current ->
                val report = current.securityReport ?: return@update current
                // The drop in list size counts as revoked apps: 5 before and 3 now gives 2, while
                // growth gives 0 and keeps the old snackbar.
                val revoked = (report.galleryAccessApps.size - galleryApps.size).coerceAtLeast(0)
                current.copy(
                    securityReport = report.copy(galleryAccessApps = galleryApps),
                    snackbarMessage = if (revoked > 0)
                        "Permiso de galería revocado en $revoked app(s) — lista actualizada."
                    else current.snackbarMessage
                )
            }
    }
}
