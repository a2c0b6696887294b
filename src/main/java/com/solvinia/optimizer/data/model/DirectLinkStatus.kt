/*
 * Holds one immutable snapshot of the PC link state, from server and pairing settings through
 * Wi-Fi Direct and tethering addresses to sync messages and offloaded byte totals.
 */
package com.solvinia.optimizer.data.model

/**
 * Every field is a val, so updates go through copy.
 */
data class DirectLinkStatus(
    val serverRunning: Boolean = false,
    val port: Int = 8787,
    val pairingPin: String = "",
    val selectedMode: DirectTransportMode = DirectTransportMode.USB_TURBO,
    val wifiDirectActive: Boolean = false,
    val wifiDirectSsid: String = "DIRECT-BC-SolviNia",
    val wifiDirectPassphrase: String = "solvinia-8787",
    val wifiDirectIp: String = "192.168.49.1",
    val usbTetheringIp: String? = null,
    val localDirectIp: String? = null,
    val lastClientName: String? = null,
    val lastSyncMessage: String = "Servidor detenido. Inicia el puente para conectar tu PC.",
    val otgTreeUri: String? = null,
    val totalOffloadedBytes: Long = 0L
)
