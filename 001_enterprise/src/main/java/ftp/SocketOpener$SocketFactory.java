package ftp;

import java.io.IOException;
import java.net.Socket;

/**
        * Interface for socket factory, used by SocketOpener to create its socket.
        */
interface SocketOpener$SocketFactory {
	Socket makeSocket() throws IOException;
}
