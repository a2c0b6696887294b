/*
 * Marks the direct-link server as running in the shared UI state. Each call reads the device's
 * network addresses and picks a mode text from the two flags. It then writes the addresses, the
 * running flag, a snackbar text and the mode text in one atomic swap.
 */
package app.storage2

import app.storage.DirectWebServer

/** Marks the direct-link server as running and publishes its addresses and listening mode. */
internal class DirectLinkStatusUpdater(
    private val viewModel: StorageViewModel,
    private val usbTurbo: Boolean,
    private val lanEnabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        val s = viewModel.uiState
        val ips = DirectWebServer.findNetworkAddresses()
        // USB Turbo wins over lanEnabled; the chosen text is stored as lastSyncMessage.
        val mode = if (usbTurbo) {
            "Servidor aislado en 127.0.0.1:8787 (solo cable USB Turbo · 0 exposición LAN)"
        } else if (lanEnabled) {
            "Servidor escuchando en puerto 8787 (Inalámbrico P2P + Beacon UDP)"
        } else {
            "Servidor escuchando en puerto 8787 (USB Web Direct · sin broadcast UDP)"
        }
        // Retries until compareAndSet succeeds. After a lost race the copy is rebuilt from the
        // newer value, so other fields changed concurrently are kept.
        while (true) {
            val value = s.value
            if (s.compareAndSet(value, value.copy(
                    snackbarMessage = if (usbTurbo) "Puente USB Turbo activo (127.0.0.1:8787)" else "Puente Nubox activo en puerto 8787",
                    linkStatus = value.linkStatus.copy(
                        serverRunning = true,
                        wifiDirectIp = ips.wifiDirectIp,
                        usbTetheringIp = ips.usbTetheringIp,
                        localDirectIp = ips.directWirelessIp,
                        lastSyncMessage = mode,
                    ),
                ))
            ) break
        }
    }
}
