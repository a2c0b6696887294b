package app.ui.explorer

import app.storage.SubdirectoryListing
import app.storage2.StorageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Lee las subcarpetas de primer nivel en segundo plano. */
internal suspend fun ReloadCacheSuspend(arg: String, cacheOwner: StorageViewModel): Any? {
            // The first-level listing is read on the IO dispatcher so the caller stays unblocked.
            return withContext(Dispatchers.IO) { SubdirectoryListing.list(arg) }
        }
