/*
 * Checks a server certificate chain for a hostname through the platform trust manager extensions
 * and returns the chain they accept. A rejection is rethrown as an SSL peer verification error.
 */
package unnamed

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * A chain cleaner that uses `android.net.http.X509TrustManagerExtensions` to clean up
 * certificate chains.
 */
class AndroidCertificateChainCleaner(
        private val trustManager: X509TrustManager?,
        private val trustExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {
    @Suppress("UNCHECKED_CAST")
    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        // The cast is unchecked, so converting to an array depends on every element already being
        // an X509Certificate.
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            // Passes the fixed auth type "RSA" with the hostname; the returned list, not the
            // input, is the cleaned chain.
            return trustExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (e: CertificateException) {
            // Wraps the rejection in the declared SSLPeerUnverifiedException and keeps the
            // original exception as its cause.
            val exception = SSLPeerUnverifiedException(e.message)
            exception.initCause(e)
            throw exception
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is AndroidCertificateChainCleaner && other.trustManager === trustManager
    }

    override fun hashCode(): Int {
        // Two cleaners are equal only when they hold the very same trust manager instance, and
        // this identity hash matches that; trustExtensions plays no part in either.
        return System.identityHashCode(trustManager)
    }
}
