/*
 * Records one storage snapshot per day label in SharedPreferences: it reads the stored JSON array,
 * replaces or appends today's entry with the current used space and top grower, writes back the
 * last 14 entries and returns the whole merged list.
 */
package app.storage2

import android.content.SharedPreferences
import com.solvinia.optimizer.data.model.StorageOverview
import com.solvinia.optimizer.data.model.StorageSnapshot
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StorageTimelineRecorder(
    private val owner: StorageViewModel,
    private val overview: StorageOverview,
    private val topGrower: String,
) {
    operator fun invoke(): List<StorageSnapshot> {
        val prefs: SharedPreferences = owner.preferences.prefs
        // The label has only day and month, so any stored entry with the same label is treated as
        // today's.
        val todayLabel = SimpleDateFormat("dd MMM", Locale("es", "PE")).format(Date())
        // Bytes become GiB, e.g. 5368709120 bytes give 5.0.
        val usedGb = (overview.usedBytes / (1024.0 * 1024.0 * 1024.0)).toFloat()
        val raw = prefs.getString("timeline_snapshots", null)
        val existing = if (raw == null) {
            emptyList()
        } else {
            // Unparseable JSON yields an empty list and non-object items are dropped, so bad
            // stored data does not stop recording.
            runCatching { JSONArray(raw) }.getOrDefault(JSONArray())
                .let { parsed ->
                    (0 until parsed.length()).mapNotNull { index ->
                        val item = parsed.optJSONObject(index) ?: return@mapNotNull null
                        StorageSnapshot(
                            dayLabel = item.optString("dayLabel"),
                            usedGb = item.optDouble("usedGb").toFloat(),
                            deltaMb = item.optInt("deltaMb"),
                            topGrower = item.optString("topGrower"),
                        )
                    }
                }
        }.toMutableList()
        // Delta is measured against the most recent snapshot from another day.
        val previous = existing.lastOrNull { it.dayLabel != todayLabel }?.usedGb
        // The delta is in MiB: a previous 4.5 and a current 5.0 give (0.5 * 1024) = 512; with no
        // earlier day it is 0.
        val delta = if (previous == null) 0 else ((usedGb - previous) * 1024).toInt()
        val updated = StorageSnapshot(todayLabel, usedGb, delta, topGrower)
        val todayIndex = existing.indexOfFirst { it.dayLabel == todayLabel }
        if (todayIndex >= 0) existing[todayIndex] = updated else existing += updated
        val json = JSONArray()
        // Only the newest 14 entries are persisted, but the returned list is not trimmed.
        existing.takeLast(14).forEach { snapshot ->
            json.put(
                JSONObject().apply {
                    put("dayLabel", snapshot.dayLabel)
                    put("usedGb", snapshot.usedGb)
                    put("deltaMb", snapshot.deltaMb)
                    put("topGrower", snapshot.topGrower)
                },
            )
        }
        prefs.edit().putString("timeline_snapshots", json.toString()).apply()
        return existing
    }
}
