/*
 * A socket factory for the https scheme whose sockets come from a lazily built TLS SSLContext,
 * with a ChainTrustManager over the platform default key store as its only trust manager.
 * connectSocket binds if asked, connects with the connection timeout, applies the read timeout and
 * checks the host name before returning. createSocket over an existing socket does the same host
 * check for layered connections.
 */
package com.mivaro.mobile.sdk.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory, SocketFactory {

	private SSLContext sslContext = null;

	private static final X509HostnameVerifier hostnameVerifier = new BrowserCompatHostnameVerifier();

	/**
	 * Creates a TLS context that uses {@link ChainTrustManager}.
	 */
	private static SSLContext createSslContext() throws IOException {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			TrustManager[] tm = { new ChainTrustManager(null) };
			context.init(null, tm, null);
			return context;
		} catch (Exception ex) {
			// Any setup failure, including a missing algorithm, is reported as an IOException that
			// carries only the original message.
			throw new IOException(ex.getMessage());
		}
	}

	private SSLContext getSslContext() throws IOException {
		// The context is built on first use and then reused by later sockets.
		if (sslContext == null) {
			sslContext = createSslContext();
		}
		return sslContext;
	}

	@Override
	public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A passed-in socket must be an SSLSocket, such as one from createSocket, or the cast
		// fails.
		SSLSocket sslSocket = (SSLSocket) ((sock != null) ? sock : createSocket());

		// The socket binds only when a local address or a positive port is given; a negative port
		// becomes 0, which lets the system pick one.
		if ((localAddress != null) || (localPort > 0)) {
			// we need to bind explicitly
			if (localPort < 0)
				localPort = 0; // indicates "any"

			InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
			sslSocket.bind(isa);
		}

		// A timeout of 0 means waiting without limit; createClient sets 20000 ms for both
		// timeouts.
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		try {
			// Checks the peer certificate's names against host; on a mismatch the socket is closed
			// before the error is rethrown, so the connection is not left open.
			hostnameVerifier.verify(host, sslSocket);
		} catch (IOException e) {
			try {
				sslSocket.close();
			} catch (Exception ignored) {
			}
			throw e;
		}
		return sslSocket;

	}

	@Override
	public Socket createSocket() throws IOException {
		Socket ss = getSslContext().getSocketFactory().createSocket();
		return ss;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		SSLSocket ss = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
		// Used for layering TLS over an existing connection such as a proxy tunnel; autoClose
		// decides whether closing this socket also closes the underlying one.
		hostnameVerifier.verify(host, ss);
		return ss;
	}

	@Override
	public boolean equals(Object other) {
		// All instances compare equal and share one hash, so the scheme registry treats any two as
		// the same factory.
		return (other != null) && (other.getClass().equals(TlsSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return TlsSocketFactory.class.hashCode();
	}

	@Override
	public boolean isSecure(Socket socket) {
		// Every socket made here is TLS, so any socket counts as secure regardless of the
		// argument.
		return true;
	}
}
