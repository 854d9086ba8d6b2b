/*
 * Wraps an AdapterFactory so the real SocketAdapter is built lazily, for the first SSL socket the
 * factory accepts, and then reused. Protocol calls forward to it and are skipped, returning null,
 * while none exists.
 */
package net.valroza

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(
    private val socketAdapterFactory: AdapterFactory
) : SocketAdapter {

    /**
     * Once set, this is reused for every later socket, including ones the factory would reject.
     * Access goes through the synchronized findDelegate.
     */
    private var delegate: SocketAdapter? = null

    // Creates the delegate on first use, once the factory accepts the socket.
    @Synchronized
    private fun findDelegate(sslSocket: SSLSocket): SocketAdapter? {
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
        }
        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket) = socketAdapterFactory.matchesSocket(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket) =
        findDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    /**
     * Reports support unconditionally, because acceptance is decided per socket through the
     * factory.
     */
    override fun isSupported(): Boolean = true

    override fun configureProtocols(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        findDelegate(sslSocket)?.configureProtocols(sslSocket, hostname, protocols)
    }

    interface AdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean
        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}
