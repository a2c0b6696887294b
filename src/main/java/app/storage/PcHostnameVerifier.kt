/*
 * Accepts a TLS hostname only if it matches the peer's pcHost, ignoring case; localhost is also
 * accepted when pcHost is 127.0.0.1.
 */
package app.storage

import com.solvinia.optimizer.data.model.ConnectedPcPeer
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class PcHostnameVerifier(private val connectedPeer: ConnectedPcPeer) : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        return hostname.equals(connectedPeer.pcHost, ignoreCase = true) ||
            (connectedPeer.pcHost == "127.0.0.1" && hostname.equals("localhost", ignoreCase = true))
    }
}
