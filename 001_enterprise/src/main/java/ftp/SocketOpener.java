/*
 * Opens a socket with a time limit by giving the connection attempt to one of four factory
 * objects, chosen by which constructor ran, and running it on a background thread. makeSocket
 * clears the shared socket and failure fields, starts a SocketOpenThread on this opener, and waits
 * up to the timeout. It then checks those two fields to decide whether to return the socket or
 * throw.
 */
package ftp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;

public class SocketOpener {
    /**
     * Set by exactly one constructor, and each factory is given a reference to this opener.
     */
    SocketOpener$SocketFactory factory;
    Socket socket;
    IOException failure;
    public static int counter;

    public SocketOpener(String host, int port) {
        factory = new HostSocketFactory(this, host, port);
    }

    public SocketOpener(InetAddress address, int port) {
        factory = new InetAddressSocketFactory(this, address, port);
    }

    public SocketOpener(String host, int port, InetAddress localAddress, int localPort) {
        factory = new HostLocalSocketFactory(this, host, port, localAddress, localPort);
    }

    public SocketOpener(InetAddress address, int port, InetAddress localAddress, int localPort) {
        factory = new InetAddressLocalSocketFactory(this, address, port, localAddress, localPort);
    }

    /**
     * Synchronized so that two calls cannot reset or read each other's socket and failure fields
     * during an attempt.
     */
    public synchronized Socket makeSocket(long timeout) throws IOException {
        // Cleared first so that a result left by an earlier call is never returned by this one.
        socket = null;
        failure = null;
        Thread thread = new SocketOpenThread(this);
        thread.setName(decode(""));
        // A daemon thread means an attempt still hanging after the timeout does not keep the JVM
        // alive.
        thread.setDaemon(true);
        thread.start();
        try {
            // A timeout of 0 makes Thread.join wait with no limit; an interrupt of the waiting
            // thread is swallowed and simply ends the wait early.
            thread.join(timeout);
        } catch (InterruptedException ignored) {
        }
        // Interrupted whether or not it finished, which matters only for an attempt still running
        // after the wait.
        thread.interrupt();
        // A recorded failure is reported before the socket is checked.
        if (failure != null)
            throw failure;
        // Neither field set means the wait ended before the attempt completed.
        if (socket == null)
            throw new InterruptedIOException(decode(""));
        return socket;
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String s) {
        // Each char is XORed with a key picked by its index modulo 5, for example index 7 gives 7
        // % 5 = 2 and key 23. Applying the method twice returns the input.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
