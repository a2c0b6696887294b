/*
 * Announces this device on the local network by UDP broadcast. The run loop opens a socket and
 * publishes it on the shared StorageContext. Every 2.5 seconds it sends a JSON packet with the
 * device name, port 8787 and the detected addresses to port 8788. It stops when the context goes
 * inactive or when requestCount moves past this task's generation.
 */
package app.storage

import android.os.Build
import org.json.JSONObject
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

class BroadcastDiscoveryTask(
    private val self: StorageContext,
    private val localGeneration: Long
) : Runnable {
    override fun run() {
        runCatching {
            DatagramSocket().use { socket ->
                self.discoverySocket = socket
                socket.broadcast = true
                // A newer task raises requestCount, which ends this loop after its current sleep.
                while (self.active.get() && self.requestCount.get() == localGeneration) {
                    val networkIps = StorageContext.findNetworkAddresses()
                    val json = JSONObject()
                    json.put("app", "SolviNia")
                    json.put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
                    json.put("port", 8787)
                    json.put("p2pIp", networkIps.wifiDirectIp)
                    json.put("usbIp", networkIps.usbTetheringIp.orEmpty())
                    // When no direct wireless address is found, the Wi-Fi Direct address is sent
                    // instead.
                    json.put("directIp", networkIps.directWirelessIp ?: networkIps.wifiDirectIp)
                    val bytes = json.toString().toByteArray(Charsets.UTF_8)
                    // A failed send is ignored, so the next round still runs.
                    runCatching {
                        socket.send(DatagramPacket(bytes, bytes.size, InetAddress.getByName("255.255.255.255"), 8788))
                    }
                    Thread.sleep(2500)
                }
            }
        }
        // Clears the shared socket only if no newer task has replaced it; otherwise a newer task's
        // socket would be dropped.
        if (self.requestCount.get() == localGeneration) self.discoverySocket = null
    }
}
