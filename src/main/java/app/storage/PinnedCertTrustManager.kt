package app.storage

import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Locale
import javax.net.ssl.X509TrustManager

/**
 * Trusts a server only when the SHA-256 of its leaf certificate (DER) equals [pinnedSha256], a
 * lowercase hex string. No certificate authority is consulted.
 */
class PinnedCertTrustManager(private val pinnedSha256: String) : X509TrustManager {
    override fun checkServerTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        val leaf = chain?.firstOrNull() ?: throw CertificateException("Sin certificado de la PC")
        val actual = MessageDigest.getInstance("SHA-256").digest(leaf.encoded)
            .joinToString("") { "%02x".format(it) }
        if (!MessageDigest.isEqual(actual.toByteArray(), pinnedSha256.lowercase(Locale.ROOT).toByteArray())) {
            throw CertificateException("La huella TLS de la PC no coincide")
        }
    }

    // The app never acts as a TLS server, so client certificates are refused.
    override fun checkClientTrusted(chain: Array<out X509Certificate>?, authType: String?) {
        throw CertificateException("Certificados de cliente no admitidos")
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
