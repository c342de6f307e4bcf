// Stand-in for the NMRA command station (a device this machine lacks), not rebuilt: listens on
// 127.0.0.1 and answers the lines of CommandStationControllerNMRA's protocol. It keeps the track
// power, the decoders on the main track with their CVs, speed, direction and functions, and one
// decoder on the programming track. Using the programming track cuts the main track's power.
package dccstation;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommandStationServer implements Closeable {

	/** A decoder: 1024 CVs (index 0 unused), its speed step (0 to 126), direction and functions (bit n is Fn). */
	public static class Decoder {
		public final int[] cv = new int[1025];
		public int speed;
		public boolean forward = true;
		public int functions;

		/** A short address up to 127 goes in CV1, a longer one in CV17/CV18 with bit 5 of CV29. */
		public Decoder(int address) {
			if (address <= 127) {
				cv[1] = address;
			}
			else {
				cv[17] = 0xC0 | address >> 8;
				cv[18] = address & 0xFF;
				cv[29] |= 0x20;
			}
		}

		boolean isAt(int address, boolean longAddress) {
			if ((cv[29] & 0x20) != 0)
				return longAddress && address == ((cv[17] & 0x3F) << 8 | cv[18]);
			return !longAddress && address == cv[1];
		}
	}

	private final ServerSocket server;
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();
	private final List<Decoder> decoders = new CopyOnWriteArrayList<Decoder>();
	private Decoder programmingTrackDecoder;
	private boolean power;

	/** Port 0 takes a free port. */
	public CommandStationServer(int port) throws IOException {
		server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::accept, "CommandStationServer " + getPort());
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public synchronized boolean isPowerOn() {
		return power;
	}

	/** An overload: the station cuts the track power. */
	public synchronized void shortCircuit() {
		power = false;
	}

	public void addDecoder(Decoder decoder) {
		decoders.add(decoder);
	}

	public synchronized void setProgrammingTrackDecoder(Decoder decoder) {
		programmingTrackDecoder = decoder;
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = server.accept();
				// a connection that came in while closing is closed too
				synchronized (clients) {
					if (server.isClosed()) {
						socket.close();
						return;
					}
					clients.add(socket);
				}
				Thread thread = new Thread(() -> serve(socket), "CommandStationServer client");
				thread.setDaemon(true);
				thread.start();
			}
		}
		catch (IOException e) {
			// closed
		}
	}

	private void serve(Socket socket) {
		try (socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
			OutputStream out = socket.getOutputStream();
			String line;
			while ((line = in.readLine()) != null)
				out.write((line + " " + answer(line) + "\n").getBytes("US-ASCII"));
		}
		catch (IOException e) {
			// connection closed
		}
		clients.remove(socket);
	}

	/** "= result", or "! reason" when the station refuses. */
	synchronized String answer(String line) {
		String[] words = line.trim().split(" ");
		switch (words[0]) {
			case "+":
				power = true;
				return "= ON";
			case "-":
				power = false;
				return "= OFF";
			case "R":
			case "W":
				power = false;
				if (programmingTrackDecoder == null)
					return "! NO DECODER";
				int number = Integer.parseInt(words[1]);
				if (words[0].equals("W"))
					programmingTrackDecoder.cv[number] = Integer.parseInt(words[2]);
				return "= " + programmingTrackDecoder.cv[number];
			case "O":
				return power ? packet(words) : "! POWER OFF";
			default:
				return "! UNKNOWN";
		}
	}

	/** Carries out an NMRA packet: address, instruction, error byte. */
	private String packet(String[] words) {
		int[] b = new int[words.length - 1];
		int error = 0;
		for (int i = 0; i < b.length; i++) {
			b[i] = Integer.parseInt(words[i + 1], 16);
			error ^= b[i];
		}
		if (b.length < 3 || error != 0)
			return "! BAD PACKET";
		boolean longAddress = b[0] >= 0xC0;
		int address = longAddress ? (b[0] & 0x3F) << 8 | b[1] : b[0];
		int i = longAddress ? 2 : 1;
		Decoder decoder = null;
		for (Decoder d : decoders)
			if (d.isAt(address, longAddress))
				decoder = d;
		int instruction = b[i];
		if ((instruction & 0xFC) == 0xE4)
			return decoder == null ? "! NO ANSWER" : "= " + decoder.cv[((instruction & 3) << 8 | b[i + 1]) + 1];
		if (decoder == null)
			return "= OK";
		if (instruction == 0x3F) {
			decoder.forward = (b[i + 1] & 0x80) != 0;
			decoder.speed = Math.max(0, (b[i + 1] & 0x7F) - 1);
		}
		else if ((instruction & 0xE0) == 0x80)
			decoder.functions = decoder.functions & ~0x1F | (instruction >> 4 & 1) | (instruction & 0x0F) << 1;
		else if ((instruction & 0xF0) == 0xB0)
			decoder.functions = decoder.functions & ~0x1E0 | (instruction & 0x0F) << 5;
		else if ((instruction & 0xF0) == 0xA0)
			decoder.functions = decoder.functions & ~0x1E00 | (instruction & 0x0F) << 9;
		else if (instruction == 0xDE)
			decoder.functions = decoder.functions & ~0x1FE000 | b[i + 1] << 13;
		else if (instruction == 0xDF)
			decoder.functions = decoder.functions & ~0x1FE00000 | b[i + 1] << 21;
		else if ((instruction & 0xFC) == 0xEC)
			decoder.cv[((instruction & 3) << 8 | b[i + 1]) + 1] = b[i + 2];
		else
			return "! BAD PACKET";
		return "= OK";
	}

	@Override
	public void close() throws IOException {
		server.close();
		synchronized (clients) {
			for (Socket socket : clients)
				socket.close();
		}
	}

	/**
	 * Runs the station on the port given (default 2560) with a decoder at address 3 on the main
	 * track and one at address 4 on the programming track.
	 */
	public static void main(String[] args) throws Exception {
		CommandStationServer station = new CommandStationServer(args.length > 0 ? Integer.parseInt(args[0]) : 2560);
		station.addDecoder(new Decoder(3));
		station.setProgrammingTrackDecoder(new Decoder(4));
		System.out.println("Command station stand-in on 127.0.0.1:" + station.getPort());
		Thread.currentThread().join();
	}
}
