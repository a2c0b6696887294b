package app.ui.explorer

import app.storage.SubdirectoryListing
import app.storage2.StorageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lee las subcarpetas de primer nivel en segundo plano. */
internal suspend fun RefreshCacheSuspend(arg: String, cacheOwner: StorageViewModel): Any? {
            // Directory reading runs on the IO dispatcher, off the caller's thread.
            return withContext(Dispatchers.IO) { SubdirectoryListing.list(arg) }
        }
