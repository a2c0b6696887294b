/*
 * Runs the user's auto-clean rules as a WorkManager coroutine job and then posts at most one
 * notification. doWork calls executeRules. executeRules first purges expired trash through
 * TrashRestorer. It then loads the rules from OptimizerPrefsStore, walks fixed folders under
 * external storage for each enabled rule, moves matching files to trash and saves every rule back
 * with a summary of this run. doWork reads the returned counts and updated rules to choose between
 * a low-space warning, a cleanup summary, a purge notice, or no notification at all.
 */
package com.solvinia.optimizer.worker

import android.Manifest
import android.app.Notification
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.solvinia.optimizer.R
import com.solvinia.optimizer.data.model.ScannedFile
import com.solvinia.optimizer.data.model.StorageCategory
import com.solvinia.optimizer.data.model.formatBytes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore
import app.storage.TrashRestorer

class AutoCleanWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val report = executeRules(applicationContext)
        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        // StatFs can report a total of zero, and the floor of 1 keeps the percentage below from
        // dividing by zero.
        val total = stat.totalBytes.coerceAtLeast(1L)
        val available = stat.availableBytes
        // Long integer division truncates, so 5,900 MB free of 50,000 MB gives 590,000 / 50,000 =
        // 11, which is under 12 and triggers the rescue warning.
        val percentFree = (available * 100 / total)

        // This looks at the rules returned by executeRules, the same list it just saved, and only
        // an enabled RESCUE rule counts.
        val rescueRule = report.updatedRules.firstOrNull {
            it.categoryKey == "RESCUE" && it.enabled
        }

        // The low-space warning takes precedence over the cleanup summary
        when {
            rescueRule != null && percentFree < 12L -> {
                notifyUser(
                    title = "Nimbo Modo Rescate: solo $percentFree% libre",
                    text = "Te quedan ${formatBytes(available)}. Abre Nimbo para liberar espacio o enviar videos directo a tu PC.",
                )
            }
            // Because these branches share one when, a run that both moved files and purged trash
            // reports only the moves.
            report.movedToTrashCount > 0 -> {
                notifyUser(
                    title = "Nimbo limpieza automática completada",
                    text = "Movidos ${report.movedToTrashCount} archivo(s) (${formatBytes(report.movedBytes)}) a Papelera Segura (15 días de recuperación).",
                )
            }
            report.purgedExpiredCount > 0 -> {
                notifyUser(
                    title = "Nimbo Papelera Segura actualizada",
                    text = "Se depuraron ${report.purgedExpiredCount} archivos expirados automáticamente.",
                )
            }
        }
        // Success is returned even when no rule ran or nothing was notified; an exception thrown
        // by executeRules ends doWork before this point.
        return Result.success()
    }

    /**
     * Posting is skipped silently when the notification permission is not granted, so the cleanup
     * itself still counts as done.
     */
    private fun notifyUser(title: String, text: String) {
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // The channel id must match an existing channel on Android 8.0 and later, or the system
        // drops the notification.
        val builder = NotificationCompat.Builder(applicationContext, "solvinia_rescue_channel")
        builder.setSmallIcon(R.drawable.ic_stat_notify)
        builder.setContentTitle(title)
        builder.setContentText(text)
        // Priority 0 is NotificationCompat.PRIORITY_DEFAULT.
        builder.setPriority(0)
        builder.setAutoCancel(true)
        val notification: Notification = builder.build()
        val appContext = applicationContext
        val manager = NotificationManagerCompat.from(appContext)
        // A fixed id makes each new notification from this worker replace the previous one instead
        // of stacking.
        manager.notify(2026, notification)
    }

    companion object {
        /**
         * Rules are processed in stored order. The method returns the counts for this run together
         * with the rewritten rule list it has persisted.
         */
        suspend fun executeRules(context: Context): AutoCleanRunReport {
            val appContext = context.applicationContext
            val prefs = OptimizerPrefsStore(appContext)
            val restorer = TrashRestorer(prefs, appContext)

            // Expired trash is purged before any new files are moved, so files trashed in this run
            // are not part of that purge. Only the purge is moved to the IO dispatcher; the
            // directory walks below run on the caller's dispatcher.
            val purgedExpiredCount = withContext(Dispatchers.IO) {
                restorer.purgeExpiredTrash()
            }

            val root = Environment.getExternalStorageDirectory()
            // Free space is read once, before any moves, and is only used in the RESCUE summary
            // text.
            val available = StatFs(root.path).availableBytes
            // On Android 11 and later a rule can scan only with the 'All files' access grant; on
            // older releases the read-storage permission is enough.
            val hasFullAccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Environment.isExternalStorageManager()
            } else {
                ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
            }

            val now = System.currentTimeMillis()
            var totalMoved = 0
            var totalMovedBytes = 0L
            // Disabled rules pass through unchanged, so the saved list keeps every rule in its
            // original order.
            val updatedRules = prefs.loadAutoCleanRules().map { rule ->
                if (!rule.enabled) return@map rule

                val status = when {
                    // RESCUE never moves files. It only records the free space read above, and
                    // doWork uses it for the warning.
                    rule.categoryKey == "RESCUE" -> {
                        rule.copy(lastRunSummary = "Revisado · Libre: ${formatBytes(available)}")
                    }
                    // Without file access a rule is marked with the permission message, and no
                    // directory is read.
                    !hasFullAccess -> rule.copy(lastRunSummary = "Requiere permiso 'Todos los archivos'")
                    else -> {
                        val directories = targetDirectoriesFor(root, rule.categoryKey)
                        val candidates = mutableListOf<ScannedFile>()
                        // seenPaths stops the same absolute path from being added twice within one
                        // rule.
                        val seenPaths = HashSet<String>()

                        if (rule.enabled && rule.categoryKey != "RESCUE") {
                            directories.forEach { dir ->
                                if (!dir.exists() || !dir.isDirectory || candidates.size >= RULE_SCAN_CAP) {
                                    return@forEach
                                }

                                // With maxDepth 3 the folder itself is depth 0, so files up to
                                // three levels below it are visited. Once the cap is reached the
                                // walk keeps going, but every further file is skipped.
                                dir.walkTopDown()
                                    .maxDepth(3)
                                    .forEach { file ->
                                        if (candidates.size >= RULE_SCAN_CAP) return@forEach
                                        if (!file.isFile || !file.canRead()) return@forEach
                                        // Hidden files, whose names start with a dot, are never
                                        // collected.
                                        if (file.name.startsWith(".")) return@forEach
                                        // For example, with minDaysOld 30 the limit is
                                        // 2,592,000,000 ms, so a file modified 10 days ago is
                                        // skipped. With minDaysOld 0 age is ignored entirely, even
                                        // for files with no timestamp.
                                        val rawModified = file.lastModified()
                                        // Files with an unknown modification time are skipped when an age is required
                                        if (rule.minDaysOld > 0 &&
                                            (rawModified <= 0L || now - rawModified < rule.minDaysOld * 86_400_000L)
                                        ) {
                                            return@forEach
                                        }

                                        val name = file.name.lowercase(Locale.US)
                                        // The path is lowercased and uses forward slashes so the
                                        // contains checks match folder names regardless of case.
                                        // For example, ".../DCIM/Screenshots/Shot.PNG" matches
                                        // "/screenshots/".
                                        val path = file.absolutePath.replace('\\', '/').lowercase(Locale.US)
                                        // A file must match its rule's own filter even inside that
                                        // rule's folders. An unknown category key matches nothing.
                                        val matches = when (rule.categoryKey) {
                                            "SCREENSHOTS" -> {
                                                val isImage = name.endsWith(".png") || name.endsWith(".jpg") ||
                                                    name.endsWith(".jpeg") || name.endsWith(".webp")
                                                isImage && (path.contains("/screenshots/") || name.startsWith("screenshot"))
                                            }
                                            "APK_JUNK" -> {
                                                name.endsWith(".apk") || name.endsWith(".tmp") ||
                                                    name.endsWith(".log") || name.endsWith(".bak")
                                            }
                                            "WHATSAPP_SENT" -> path.contains("whatsapp") && path.contains("/sent/")
                                            else -> false
                                        }
                                        if (!matches) return@forEach
                                        if (!seenPaths.add(file.absolutePath)) return@forEach

                                        val lowerName = file.name.lowercase(Locale.US)
                                        // The MIME type and category come from the extension, with
                                        // .apk checked first. Anything unlisted, such as a .pdf in
                                        // a WhatsApp Sent folder, falls to MESSAGING.
                                        val (mimeType, category) = when {
                                            lowerName.endsWith(".apk") ->
                                                "application/vnd.android.package-archive" to StorageCategory.APPS
                                            lowerName.endsWith(".mp4") || lowerName.endsWith(".mkv") ->
                                                "video/mp4" to StorageCategory.VIDEOS
                                            lowerName.endsWith(".png") ->
                                                "image/png" to StorageCategory.PHOTOS
                                            lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") ->
                                                "image/jpeg" to StorageCategory.PHOTOS
                                            lowerName.endsWith(".webp") ->
                                                "image/webp" to StorageCategory.PHOTOS
                                            lowerName.endsWith(".tmp") || lowerName.endsWith(".log") ||
                                                lowerName.endsWith(".bak") ->
                                                "application/octet-stream" to StorageCategory.CACHE_JUNK
                                            else -> "application/octet-stream" to StorageCategory.MESSAGING
                                        }

                                        // The id combines the rule key with the path's hashCode,
                                        // so the same file found by the same rule gets the same id
                                        // on every run.
                                        candidates.add(
                                            ScannedFile(
                                                id = "auto_${rule.categoryKey}_${file.absolutePath.hashCode()}",
                                                name = file.name,
                                                path = file.absolutePath,
                                                sizeBytes = file.length(),
                                                lastModifiedMs = file.lastModified(),
                                                mimeType = mimeType,
                                                category = category,
                                                sourceTag = "Regla automática: ${rule.title}",
                                            ),
                                        )
                                    }
                            }
                        }

                        // When nothing qualifies, the summary reports the rule's age threshold,
                        // even for rules with minDaysOld 0 or an unknown key.
                        if (candidates.isEmpty()) {
                            rule.copy(lastRunSummary = "Sin archivos > ${rule.minDaysOld} días")
                        } else {
                            // moveToTrash returns the files it actually moved. Totals and the
                            // summary count only those, so a partial failure shows fewer files
                            // than were collected.
                            val moved = restorer.moveToTrash(candidates)
                            totalMoved += moved.size
                            totalMovedBytes += moved.sumOf { it.sizeBytes }
                            rule.copy(
                                lastRunSummary = if (moved.isEmpty()) "Sin cambios" else
                                    "Papelera: ${moved.size} archivo(s) (${formatBytes(moved.sumOf { it.sizeBytes })})",
                            )
                        }
                    }
                }
                status
            }

            // The whole list is saved back, including disabled rules and fresh summaries,
            // replacing what was stored.
            prefs.saveAutoCleanRules(updatedRules)
            return AutoCleanRunReport(
                purgedExpiredCount = purgedExpiredCount,
                movedToTrashCount = totalMoved,
                movedBytes = totalMovedBytes,
                updatedRules = updatedRules,
            )
        }

        // Maximum number of candidates collected per rule
        private const val RULE_SCAN_CAP = 60

        /**
         * WhatsApp Sent folders are listed under both Android/media and the storage root, so
         * either layout is scanned. Unknown keys get no folders and end with the empty-result
         * summary.
         */
        private fun targetDirectoriesFor(root: File, categoryKey: String): List<File> {
            return when (categoryKey) {
                "WHATSAPP_SENT" -> listOf(
                    File(root, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Images/Sent"),
                    File(root, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Video/Sent"),
                    File(root, "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Documents/Sent"),
                    File(root, "WhatsApp/Media/WhatsApp Images/Sent"),
                    File(root, "WhatsApp/Media/WhatsApp Video/Sent"),
                    File(root, "WhatsApp/Media/WhatsApp Documents/Sent"),
                )
                "SCREENSHOTS" -> listOf(
                    File(root, "Pictures/Screenshots"),
                    File(root, "DCIM/Screenshots"),
                )
                "APK_JUNK" -> listOf(
                    File(root, "Download"),
                    File(root, "Downloads"),
                )
                else -> emptyList()
            }
        }
    }
}
