/*
 * Builds a list of user-installed apps with their sizes and how long they have gone unused,
 * keeping the 40 largest. One usage-stats query over the last 90 days is made first, and then each
 * non-system app is sized through StorageStatsManager, or from its APK file when no stats are
 * available. Each app is built inside its own runCatching, so one failing package is dropped
 * without stopping the rest.
 */
package app.storage

import android.app.usage.StorageStatsManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import com.solvinia.optimizer.data.model.InstalledAppInfo
import java.io.File

class InstalledAppsLoader(private val scanner: MediaIndexer) {

    fun load(): List<InstalledAppInfo> {
        val context = scanner.context
        val pm = context.packageManager

        // If usage access is denied or the service is missing, this map is empty, and every app
        // then gets the default 30 days unused.
        val usageMap = runCatching {
            val usm = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
            val endTime = System.currentTimeMillis()
            // 90 days × 86,400,000 ms per day = 7,776,000,000 ms before now.
            val startTime = endTime - (1000L * 60 * 60 * 24 * 90)
            usm?.queryAndAggregateUsageStats(startTime, endTime) ?: emptyMap()
        }.getOrDefault(emptyMap())

        val ssm = context.getSystemService(Context.STORAGE_STATS_SERVICE) as? StorageStatsManager
        val myUserHandle = Process.myUserHandle()
        val now = System.currentTimeMillis()

        val installedApps = runCatching {
            // Android 13 and later take flags as an ApplicationInfoFlags object, and older
            // versions take a plain int; if either call throws, load returns an empty list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0L))
            } else {
                @Suppress("DEPRECATION")
                pm.getInstalledApplications(0)
            }
        }.getOrDefault(emptyList())

        val results = installedApps
            .filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }
            .mapNotNull { app ->
                runCatching {
                    val label = pm.getApplicationLabel(app).toString()
                    val apkFile = File(app.sourceDir)
                    // This is a fallback that is used only when the storage-stats query below is
                    // skipped or fails.
                    var apkSize = if (apkFile.exists()) apkFile.length() else 0L

                    var dataBytes = 0L
                    var cacheBytes = 0L
                    if (ssm != null) {
                        // A separate runCatching means that a failed stats query keeps the APK
                        // file size and leaves data and cache at 0, instead of dropping the app.
                        runCatching {
                            val stats = ssm.queryStatsForPackage(
                                StorageManager.UUID_DEFAULT,
                                app.packageName,
                                myUserHandle
                            )
                            // Storage stats, when available, replace the APK file size
                            apkSize = stats.appBytes
                            dataBytes = stats.dataBytes
                            // Reading the cache size is guarded on its own, so a failure there
                            // zeroes only the cache and keeps the app and data sizes.
                            cacheBytes = runCatching { stats.cacheBytes }.getOrElse { 0L }
                        }
                    }

                    val stats = usageMap[app.packageName]
                    val lastUsed = stats?.lastTimeUsed ?: 0L
                    // For example, a lastUsed 2.5 days ago gives 216,000,000 / 86,400,000 = 2. A
                    // clock moved backwards is clamped to 0, and an app with no recorded use is
                    // given 30.
                    val daysInactive = if (lastUsed > 0L) {
                        val diff = now - lastUsed
                        (diff / (1000L * 60 * 60 * 24)).toInt().coerceAtLeast(0)
                    } else {
                        30
                    }

                    InstalledAppInfo(
                        packageName = app.packageName,
                        appName = label,
                        apkSizeBytes = apkSize,
                        dataSizeBytes = dataBytes,
                        cacheSizeBytes = cacheBytes,
                        daysUnused = daysInactive
                    )
                }.getOrNull()
            }

        // Only the 40 entries with the largest totalBytes are returned.
        return results.sortedByDescending { it.totalBytes }.take(40)
    }
}
