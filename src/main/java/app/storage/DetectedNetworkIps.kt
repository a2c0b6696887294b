/*
 * Local addresses per link; only the Wi-Fi Direct one is non-null.
 */
package app.storage

data class DetectedNetworkIps(
    val wifiDirectIp: String,
    val usbTetheringIp: String?,
    val directWirelessIp: String?
)
