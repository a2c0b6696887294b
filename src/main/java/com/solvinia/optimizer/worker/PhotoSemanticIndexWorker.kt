/*
 * Labels device images that are not yet in a stored photo index and saves the grown index to
 * preferences, typically in a nightly background run. syncSchedule either cancels the unique
 * periodic work or enqueues it under WORK_NAME. Each run of doWork first checks a preference
 * switch, then queries the images and skips those whose cacheKey is already in the saved index. It
 * labels up to 120 remaining images on the IO dispatcher, all sharing one TagCatalog. Progress is
 * saved every 20 entries and again at the end, and the catalog and tag store are closed
 * afterwards.
 */
package com.solvinia.optimizer.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.explorer.SearchTextBuilder.cacheKey
import app.storage.ImageLabelingTask
import app.storage.MediaIndexer
import app.storage.TagCatalog
import app.storage.SharedStateHolder as TagStore
import com.solvinia.optimizer.data.model.ScannedFile
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import optimizer.storage.OptimizerPrefsStore

class PhotoSemanticIndexWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val prefs = OptimizerPrefsStore(applicationContext)
        // A missing key defaults to true, so indexing runs unless the setting was turned off; the
        // disabled case still reports success.
        if (!prefs.prefs.getBoolean("auto_nightly_ai_index", true)) {
            return Result.success()
        }

        // A failed media query is treated as "nothing to index".
        val images = try {
            withContext(kotlinx.coroutines.Dispatchers.IO) {
                MediaIndexer(applicationContext).queryImages()
            }
        } catch (e: Throwable) {
            emptyList()
        }
        if (images.isEmpty()) return Result.success()

        // The saved index is copied into a mutable map so new entries can join the old ones and
        // the whole map can be written back.
        val existing = LinkedHashMap(prefs.loadPhotoSemanticIndex())
        val pending = images.filter { !existing.containsKey(cacheKey(it)) }
        if (pending.isEmpty()) return Result.success()

        val tagStore = TagStore()
        val catalog = TagCatalog(tagStore)
        try {
            var processed = 0
            for (scanned in pending) {
                // Leaving the loop early still lets the final save below run. Only labeled photos
                // count against the cap; for example, 300 pending photos are covered over three runs.
                if (isStopped || processed >= MAX_PHOTOS_PER_RUN) break
                val entry = withContext(kotlinx.coroutines.Dispatchers.IO) {
                    ImageLabelingTask(File(scanned.path), catalog).invoke(this)
                } ?: continue
                existing[cacheKey(scanned)] = entry
                processed++
                // Persist progress periodically so a stopped run keeps its results.
                if (processed % 20 == 0) {
                    prefs.savePhotoSemanticIndex(existing)
                }
            }
            // This skips rewriting preferences when nothing new was labeled.
            if (processed > 0) {
                prefs.savePhotoSemanticIndex(existing)
            }
        } finally {
            // Closing failures are ignored.
            runCatching { catalog.suggester.value.close() }
            runCatching { tagStore.state.value.close() }
        }
        // A stopped or capped run still reports success, because unlabeled photos are found
        // pending again on the next run.
        return Result.success()
    }

    companion object {
        const val WORK_NAME = "solvinia_nightly_ai_photo_index"
        private const val MAX_PHOTOS_PER_RUN = 120

        fun syncSchedule(context: Context, enabled: Boolean) {
            val wm = WorkManager.getInstance(context.applicationContext)
            if (!enabled) {
                wm.cancelUniqueWork(WORK_NAME)
                return
            }
            val constraints = Constraints.Builder()
                .setRequiresCharging(true)
                .setRequiresBatteryNotLow(true)
                .setRequiresDeviceIdle(true)
                .build()
            // Runs every 12 hours, first after one hour, and only while the device is charging,
            // idle and not low on battery.
            val request = PeriodicWorkRequestBuilder<PhotoSemanticIndexWorker>(12, TimeUnit.HOURS)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.HOURS)
                .build()
            // With UPDATE, a second enable call updates the existing unique work rather than
            // adding a parallel schedule.
            wm.enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.UPDATE,
                request,
            )
        }
    }
}
