/*
 * Supplies TLS sockets for the https scheme registered by CashierHttpClient, using an SSLContext
 * whose only trust manager is EasyX509TrustManager. The context is made lazily on first use and
 * kept for the life of each factory instance, and both createSocket overloads and connectSocket
 * take their sockets from it. The connection manager gets a socket from createSocket or passes one
 * in, then connectSocket binds it, connects it and applies the timeouts from the request's
 * HttpParams. The layered createSocket instead wraps a socket that is already connected, such as a
 * tunnel through a proxy.
 */
package com.mivaro.mobile.paysdk.core.net.util;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class EasySSLSocketFactory implements LayeredSocketFactory {

    private SSLContext sslcontext = null;

    private static SSLContext createEasySSLContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // A null key manager and a null SecureRandom let the platform choose its defaults; the
            // null keystore handed to the trust manager makes it fall back to the system trust
            // store.
            context.init(null,
                    new TrustManager[] { new EasyX509TrustManager(null) },
                    null);
            return context;
        } catch (Exception e) {
            // Any setup failure, checked or not, is rethrown as an IOException that carries only
            // the original message, so the socket methods report a single exception type.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSSLContext() throws IOException {
        if (this.sslcontext == null) {
            this.sslcontext = createEasySSLContext();
        }
        return this.sslcontext;
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort, HttpParams params)
            throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // The cast assumes that any socket passed in came from this factory's createSocket.
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
        // Binding happens only when a local address or a positive port is requested. A null
        // address with port -1 skips binding, while a given address with port -1 binds to port 0,
        // so the system picks a free port.
        if ((localAddress != null) || (localPort > 0)) {
            if (localPort < 0) {
                localPort = 0;
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress,
                    localPort);
            sslsock.bind(isa);
        }

        // A connection timeout of 0 from the params waits without limit; the read timeout is set
        // after connecting, so it governs reads but not the connect itself.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSSLContext().getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) throws IllegalArgumentException {
        return true;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port,
                               boolean autoClose) throws IOException {
        return getSSLContext().getSocketFactory().createSocket(socket, host,
                port, autoClose);
    }

    // -------------------------------------------------------------------
    // javadoc in org.apache.http.conn.scheme.SocketFactory says :
    // Both Object.equals() and Object.hashCode() must be overridden
    // for the correct operation of some connection managers
    // -------------------------------------------------------------------

    @Override
    public boolean equals(Object obj) {
        boolean isTrue = true;
        if (this == obj)
            isTrue = true;
        else if (obj == null)
            isTrue = false;
        else if (!(obj instanceof EasySSLSocketFactory))
            isTrue = false;
        else {
            // Two factories are equal only when they hold the very same SSLContext object, and
            // this check forces the other factory to build its context if it has none yet. A
            // failure while building is logged and counts as not equal.
            try {
                EasySSLSocketFactory factory = (EasySSLSocketFactory) obj;
                if (sslcontext != factory.getSSLContext()) {
                    isTrue = false;
                }
            } catch (IOException e) {
                LogUtils.logException(e);
                isTrue = false;
            }
        }
        return isTrue;
    }

    @Override
    public int hashCode() {
        // Every instance returns the same hash, so equal factories always hash alike whatever
        // their contexts.
        return EasySSLSocketFactory.class.hashCode();
    }
}
