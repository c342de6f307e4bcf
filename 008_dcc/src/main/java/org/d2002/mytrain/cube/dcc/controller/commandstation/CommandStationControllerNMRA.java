package org.d2002.mytrain.cube.dcc.controller.commandstation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.d2002.messagemanager.connector.SocketConnector;
import org.d2002.messagemanager.messages.AbstractMessageIncoming;
import org.d2002.messagemanager.messages.AbstractMessageOutgoing;
import org.d2002.messagemanager.messages.AbstractMessageProcessor;
import org.d2002.messagemanager.messages.AbstractMessageSequence;
import org.d2002.messagemanager.messages.MessageException;
import org.d2002.mytrain.cube.dcc.Strings;
import org.d2002.mytrain.cube.dcc.controller.util.DccAddress;
import org.d2002.mytrain.cube.dcc.controller.util.NoDecoderOnProgrammingTrackException;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.DccDirection;
import org.d2002.mytrain.cube.dcc.model.cube_dcc.nmra.CommandStationNMRA;
import org.d2002.util.misc.Misc;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Controller of an NMRA command station reached over TCP (a serial line bridged to the network),
 * at the host and port of the settings {@value #HOST_SETTING} (default localhost) and
 * {@value #PORT_SETTING} (default 2560). The station's delay is the time in milliseconds that an
 * answer may take.
 * <p>
 * The protocol is one ASCII line each way; the station repeats the request and adds
 * {@code " = result"}, or {@code " ! reason"} when it refuses:
 * <ul>
 * <li>{@code +} and {@code -}: track power on and off</li>
 * <li>{@code R cv} and {@code W cv value}: read and write a CV on the programming track; the
 * result is the value read</li>
 * <li>{@code O hh hh ...}: an NMRA packet for the main track, in hexadecimal with its error byte;
 * the result is {@code OK}, or the CV value for an operations-mode verify packet</li>
 * </ul>
 */
public class CommandStationControllerNMRA extends AbstractCommandStationController<CommandStationNMRA> {

	public static final String HOST_SETTING = "mytrain.dcc.host";
	public static final String PORT_SETTING = "mytrain.dcc.port";

	/** The reason the station gives when no decoder answers on the programming track. */
	public static final String NO_DECODER = "NO DECODER";

	/** The masks of the NMRA function groups: F0-F4, F5-F8, F9-F12, F13-F20 and F21-F28. */
	private static final int[] FUNCTION_GROUP_MASKS = { 0x1F, 0x1E0, 0x1E00, 0x1FE000, 0x1FE00000 };

	public static class Request extends AbstractMessageOutgoing<Answer> {
		final String line;

		public Request(String line, long timeout) {
			super(timeout);
			this.line = line;
		}

		@Override
		public int[] marshall() {
			return marshallAString(line);
		}

		@Override
		public String toString() {
			return line;
		}
	}

	public static class Answer extends AbstractMessageIncoming<Request> {
		String result;

		@Override
		public String unmarshall(Request command, int[] bytes) throws MessageException {
			List<String> groups = unmarshallAString(bytes, Pattern.quote(command.line) + " ([=!]) (.*)\n");
			if (groups == null)
				return null;
			if (groups.get(1).equals("!"))
				throw new MessageException(groups.get(2));
			result = groups.get(2);
			return groups.get(0);
		}
	}

	/** Lines end with a line feed. */
	static class LineProcessor extends AbstractMessageProcessor {
		SocketConnector connector;

		@Override
		public int[] encode(int[] bytes) {
			int[] line = Arrays.copyOf(bytes, bytes.length + 1);
			line[bytes.length] = '\n';
			return line;
		}

		@Override
		public void txData(int[] bytes) throws Exception {
			connector.write(Misc.int2Byte(bytes));
		}

		@Override
		protected int frameLength(int[] rxData) {
			for (int i = 0; i < rxData.length; i++)
				if (rxData[i] == '\n')
					return i + 1;
			return 0;
		}
	}

	private final LineProcessor processor = new LineProcessor();

	private final AbstractMessageSequence sequence = new AbstractMessageSequence(processor) {
	};

	public CommandStationControllerNMRA(CommandStationNMRA model) {
		super(model);
	}

	@Override
	protected void open(IProgressMonitor monitor) throws Exception {
		processor.connector = new SocketConnector(processor, System.getProperty(HOST_SETTING, "localhost"),
				Integer.getInteger(PORT_SETTING, 2560));
		processor.connector.open(true);
		sendPower(false);
	}

	@Override
	protected void close() {
		if (processor.connector != null)
			processor.connector.close();
		processor.connector = null;
	}

	@Override
	protected void sendPower(boolean on) throws MessageException {
		send(on ? "+" : "-");
	}

	@Override
	protected int sendReadCV(DccAddress address, int cvNumber) throws NoDecoderOnProgrammingTrackException,
			MessageException {
		if (address == null)
			return Integer.parseInt(sendToProgrammingTrack("R " + cvNumber));
		return Integer.parseInt(send(packet(address, 0xE4 | (cvNumber - 1) >> 8, (cvNumber - 1) & 0xFF, 0)));
	}

	@Override
	protected void sendWriteCV(DccAddress address, int cvNumber, int cvValue)
			throws NoDecoderOnProgrammingTrackException, MessageException {
		if (address == null)
			sendToProgrammingTrack("W " + cvNumber + " " + cvValue);
		else
			send(packet(address, 0xEC | (cvNumber - 1) >> 8, (cvNumber - 1) & 0xFF, cvValue));
	}

	/**
	 * 128 speed steps: speed 0 stops, 1 to 126 are the steps.
	 */
	@Override
	protected void sendSpeedAndDirection(DccAddress address, int speed, DccDirection direction)
			throws MessageException {
		int code = speed == 0 ? 0 : speed + 1;
		send(packet(address, 0x3F, (direction == DccDirection.REVERSE ? 0 : 0x80) | code));
	}

	/**
	 * Bit n of the state is function Fn. Each function group that the mask touches is sent whole.
	 */
	@Override
	protected int sendFunctionState(DccAddress address, int state, int mask) throws MessageException {
		int sent = 0;
		for (int group = 0; group < FUNCTION_GROUP_MASKS.length; group++) {
			if ((mask & FUNCTION_GROUP_MASKS[group]) == 0)
				continue;
			switch (group) {
				case 0:
					send(packet(address, 0x80 | (state & 1) << 4 | (state >> 1) & 0x0F));
					break;
				case 1:
					send(packet(address, 0xB0 | (state >> 5) & 0x0F));
					break;
				case 2:
					send(packet(address, 0xA0 | (state >> 9) & 0x0F));
					break;
				case 3:
					send(packet(address, 0xDE, (state >> 13) & 0xFF));
					break;
				default:
					send(packet(address, 0xDF, (state >> 21) & 0xFF));
			}
			sent |= FUNCTION_GROUP_MASKS[group];
		}
		return sent;
	}

	/**
	 * "O" and the packet's bytes: the address (one byte, or two for a long address), the
	 * instruction bytes, and the exclusive or of all of them.
	 */
	static String packet(DccAddress address, int... instruction) {
		List<Integer> bytes = new ArrayList<Integer>();
		if (address.isLongAddress()) {
			bytes.add(0xC0 | address.getAddress() >> 8);
			bytes.add(address.getAddress() & 0xFF);
		}
		else {
			bytes.add(address.getAddress());
		}
		for (int b : instruction)
			bytes.add(b);
		int error = 0;
		for (int b : bytes)
			error ^= b;
		bytes.add(error);
		StringBuilder line = new StringBuilder("O");
		for (int b : bytes)
			line.append(String.format(" %02X", b));
		return line.toString();
	}

	private String sendToProgrammingTrack(String line) throws NoDecoderOnProgrammingTrackException, MessageException {
		try {
			return send(line);
		}
		catch (MessageException e) {
			if (NO_DECODER.equals(e.getMessage()))
				throw new NoDecoderOnProgrammingTrackException();
			throw e;
		}
	}

	/**
	 * Sends the line and waits the station's delay for the answer.
	 * 
	 * @return the result that the station answers
	 * @throws MessageException when the station refuses, does not answer in time or the line is
	 *         lost
	 */
	private String send(String line) throws MessageException {
		if (processor.connector == null)
			throw new IllegalStateException(Strings.commandStationProxyNotInitialized);
		Request request = new Request(line, getModel().getDelay());
		sequence.send(request);
		return request.getAnswer().result;
	}
}
