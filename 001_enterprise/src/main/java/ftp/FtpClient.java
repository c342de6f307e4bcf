package ftp;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

/**
 * An FTP client (RFC 959): logs in, changes and makes directories, lists names and uploads files
 * in binary mode over passive data connections. Every socket is opened through a SocketOpener,
 * which gives up after the socket timeout.
 */
public class FtpClient {
	private static final String CHARSET = "ISO-8859-1";
	private int port = 21;
	private int socketTimeout;
	private Socket socket;
	private BufferedReader in;
	private Writer out;
	private int reply;
	private String replyMessage;

	public FtpClient() {
	}

	/** Connects to the host on the port set and logs in. */
	public void ftpConnect(String host, String user, String password) throws IOException, FtpException {
		socket = open(host, port);
		in = new BufferedReader(new InputStreamReader(socket.getInputStream(), CHARSET));
		out = new OutputStreamWriter(socket.getOutputStream(), CHARSET);
		while (readReply() / 100 == 1)
			;
		expect(2);
		if (command("USER " + user) / 100 == 3)
			command("PASS " + password);
		expect(2);
	}

	/** The port of the next connection (21 unless set). */
	public void setPort(int port) {
		this.port = port;
	}

	/** The time in milliseconds that opening a socket or waiting for data may take; 0 waits for ever. */
	public void setSocketTimeout(int timeout) throws IOException {
		socketTimeout = timeout;
		if (socket != null)
			socket.setSoTimeout(timeout);
	}

	public void setDirectory(String directory) throws IOException, FtpException {
		command("CWD " + directory);
		expect(2);
	}

	public void toParentDirectory() throws IOException, FtpException {
		command("CDUP");
		expect(2);
	}

	public void makeDirectory(String directory) throws IOException, FtpException {
		command("MKD " + directory);
		expect(2);
	}

	/** Lists the names in the current directory. */
	public FtpEntry getDirectoryContent() throws IOException, FtpException {
		FtpEntry entry = new FtpEntry();
		command("TYPE A");
		expect(2);
		Socket data = openDataSocket();
		try {
			command("NLST");
			expect(1);
			BufferedReader reader = new BufferedReader(new InputStreamReader(data.getInputStream(), CHARSET));
			for (String line; (line = reader.readLine()) != null;)
				entry.names.addElement(line);
		} finally {
			data.close();
		}
		readReply();
		expect(2);
		return entry;
	}

	public void putBinaryFile(String localFile, String remoteFile) throws IOException, FtpException {
		putBinaryFile(localFile, remoteFile, null);
	}

	/** Stores a local file under the remote name, telling the observer (if any) of each block sent. */
	public void putBinaryFile(String localFile, String remoteFile, FtpObserver observer) throws IOException, FtpException {
		InputStream file = new FileInputStream(localFile);
		try {
			command("TYPE I");
			expect(2);
			Socket data = openDataSocket();
			try {
				command("STOR " + remoteFile);
				expect(1);
				OutputStream stream = data.getOutputStream();
				byte[] buffer = new byte[8192];
				for (int n; (n = file.read(buffer)) > 0;) {
					stream.write(buffer, 0, n);
					if (observer != null)
						observer.byteWrite(n);
				}
			} finally {
				data.close();
			}
			readReply();
			expect(2);
		} finally {
			file.close();
		}
	}

	/** Logs out and closes the connection. */
	public void close() throws IOException {
		if (socket == null)
			return;
		try {
			command("QUIT");
		} finally {
			socket.close();
			socket = null;
		}
	}

	private Socket open(String host, int port) throws IOException {
		Socket s = new SocketOpener(host, port).makeSocket(socketTimeout);
		s.setSoTimeout(socketTimeout);
		return s;
	}

	/** Asks for passive mode and connects to the address and port of the reply (h1,h2,h3,h4,p1,p2). */
	private Socket openDataSocket() throws IOException, FtpException {
		command("PASV");
		expect(2);
		String[] n = replyMessage.substring(replyMessage.indexOf('(') + 1, replyMessage.indexOf(')')).split(",");
		return open(n[0] + "." + n[1] + "." + n[2] + "." + n[3], Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()));
	}

	private int command(String line) throws IOException {
		out.write(line + "\r\n");
		out.flush();
		return readReply();
	}

	/** Reads one reply; a reply "code-text" goes on up to its line "code text". */
	private int readReply() throws IOException {
		String line = in.readLine();
		if (line != null && line.length() > 3 && line.charAt(3) == '-')
			for (String end = line.substring(0, 3) + " "; line != null && !line.startsWith(end);)
				line = in.readLine();
		if (line == null || line.length() < 3)
			throw new IOException("Connection closed");
		replyMessage = line;
		reply = Integer.parseInt(line.substring(0, 3));
		return reply;
	}

	private void expect(int kind) throws FtpException {
		if (reply / 100 != kind)
			throw new FtpException(replyMessage);
	}
}
