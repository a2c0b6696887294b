package app.storage

/** The callers' name for [PcRemoteClient]. */
typealias PcApiClient = PcRemoteClient
