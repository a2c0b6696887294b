/*
 * Holds one immutable snapshot of the explorer view: the peer, the current path and its listing,
 * search results, busy flags, status and error text, and preview contents.
 */
package com.solvinia.optimizer.data.model

/**
 * Every field has a default, so PcExplorerState() is an empty, idle state in grid mode. Changes
 * come through copy(). The generated equals compares previewImageBytes by array reference, not by
 * content.
 */
data class PcExplorerState(
    val peer: ConnectedPcPeer? = null,
    val roots: List<PcRootEntry> = emptyList(),
    val currentPath: String? = null,
    val parentPath: String? = null,
    val entries: List<PcRemoteEntry> = emptyList(),
    val writeEnabled: Boolean = false,
    val gridMode: Boolean = true,
    val searchQuery: String = "",
    val searchResults: List<PcRemoteEntry> = emptyList(),
    val isLoading: Boolean = false,
    val isTransferring: Boolean = false,
    val transferStatus: String? = null,
    val error: String? = null,
    val previewImageName: String? = null,
    val previewImageBytes: ByteArray? = null,
    val previewTextName: String? = null,
    val previewTextContent: String? = null
)
