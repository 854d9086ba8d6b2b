/*
 * Supplies TLS behaviour on Android at API level 29 or higher by handing socket work to a list of
 * adapters. The list is built once per instance and keeps only the adapters that report support.
 * Protocol configuration and protocol selection both use the first adapter that matches the given
 * socket. Certificate chain cleaning comes from ChainCleanerFactory, with the base Platform as
 * fallback, and cleartext checks use Android's NetworkSecurityPolicy.
 */
package net.ralmero

import android.os.Build
import android.security.NetworkSecurityPolicy
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import net.cert.CertificateChainCleaner
import net.valroza.AndroidSocketAdapter
import net.valroza.ChainCleanerFactory
import net.valroza.ConscryptSocketAdapter
import net.valroza.DelegatingSocketAdapter
import net.valroza.Jdk9SocketAdapter
import net.valroza.SocketAdapter
import net.valroza.StandardSocketAdapter

internal class AndroidTlsPlatform : Platform() {

    /**
     * Order matters, because firstOrNull picks the earliest matching adapter. listOfNotNull drops
     * a null result from StandardSocketAdapter.create().
     */
    private val providers = listOfNotNull(
        StandardSocketAdapter.create(),
        DelegatingSocketAdapter(AndroidSocketAdapter.buildIfSupported()),
        DelegatingSocketAdapter(ConscryptSocketAdapter.create()),
        DelegatingSocketAdapter(Jdk9SocketAdapter.create())
    ).filter(SocketAdapter::isSupported)

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner =
        ChainCleanerFactory.buildIfSupported(trustManager) ?: super.buildCertificateChainCleaner(trustManager)

    override fun configureTls(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // If no adapter matches the socket, no protocols are configured.
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.configureProtocols(sslSocket, hostname, protocols)
    }

    override fun selectProtocol(sslSocket: SSLSocket): String? =
        providers.firstOrNull { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)

    override fun isCleartextTrafficPermitted2(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        val isSupported: Boolean = isAndroid && Build.VERSION.SDK_INT >= 29

        // Below API 29 this returns null, so callers must choose another Platform.
        fun createPlatform(): Platform? = if (isSupported) AndroidTlsPlatform() else null
    }
}
