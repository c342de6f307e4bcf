package ftp;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertThrowsExactly;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** A host that does not answer ends the connection after the socket timeout, not in a hang. */
class FtpTimeoutTest {

	@Test
	void aSilentHostEndsAfterTheSocketTimeout() throws Exception {
		String host = InetAddress.getLoopbackAddress().getHostAddress();
		List<Socket> queued = new ArrayList<>();
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			FtpClient client = new FtpClient();
			client.setPort(silent.getLocalPort());
			client.setSocketTimeout(500);
			// the connection is taken but no greeting comes
			assertThrows(SocketTimeoutException.class, () -> client.ftpConnect(host, "user", "secret"));

			// with its queue full the host takes no connection: SocketOpener gives up waiting
			for (boolean full = false; !full;) {
				Socket socket = new Socket();
				try {
					socket.connect(silent.getLocalSocketAddress(), 500);
					queued.add(socket);
				} catch (SocketTimeoutException e) {
					full = true;
				}
			}
			long start = System.nanoTime();
			assertThrowsExactly(InterruptedIOException.class, () -> client.ftpConnect(host, "user", "secret"));
			assertTrue(System.nanoTime() - start < 5_000_000_000L);
		} finally {
			for (Socket socket : queued)
				socket.close();
		}
	}
}
