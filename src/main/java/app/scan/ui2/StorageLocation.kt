package app.scan.ui2

import com.solvinia.optimizer.data.model.DateFilterPreset
import com.solvinia.optimizer.data.model.FileTypeGroup

/** Quick-access chips of the recent-files list on the types tab. */
enum class StorageLocation(val label: String) {
    RECENT_WEEK(DateFilterPreset.LAST_7_DAYS.label),
    FAVORITES("Favoritos"),
    NO_JUNK("Recientes"),
    ALL_DOWNLOADS(FileTypeGroup.DOWNLOADS.label),
}
