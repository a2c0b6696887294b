package app.ui.explorer

import app.storage.ThumbnailLoader
import app.storage2.StorageViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Búsqueda sobre el árbol del PC conectado; null si no hay PC conectado. */
internal suspend fun PcSearchSuspend(recib: String, viewModel: StorageViewModel): Any? {
            // The peer is read once. The search then runs with that snapshot even if the
            // connection changes.
            val peer = viewModel.uiState.value.pcExplorer.peer
            if (peer == null) return null
            return withContext(Dispatchers.IO) { ThumbnailLoader.searchPcTree(peer, recib, viewModel.pcRemoteClient) }
        }
