/*
 * Exercises the message framework over a real local socket. Read becomes a text line such as "R
 * 8"; LineProcessor adds the newline, writes the line through SocketConnector and cuts received
 * bytes into lines; ReadAnswer matches a line against its request. A daemon thread plays the peer,
 * answering each line from ANSWERS. AbstractMessageSequence.send blocks until the answer is
 * matched, the request's timeout passes, the answer raises an error or the connection fails, and
 * the tests check the exception, request state and listener calls for each case. Every test gets a
 * fresh server socket, peer thread and connection, closed afterwards.
 */
package org.d2002.messagemanager.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.d2002.messagemanager.connector.SocketConnector;
import org.d2002.util.misc.Misc;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * A line protocol over SocketConnector against a peer on 127.0.0.1: "R cv" is answered
 * "R cv = value".
 */
@Timeout(20)
class MessageFrameworkTest {

	/**
	 * The type argument names the answer class, which the framework creates without arguments to
	 * read the reply.
	 */
	public static class Read extends AbstractMessageOutgoing<ReadAnswer> {
		final int cv;

		Read(int cv, long timeout) {
			super(timeout);
			this.cv = cv;
		}

		@Override
		public int[] marshall() {
			// For cv 8 this gives "R 8"; encode adds the line end.
			return marshallAString("R %d", cv);
		}
	}

	public static class ReadAnswer extends AbstractMessageIncoming<Read> {
		int value;

		@Override
		public String unmarshall(Read command, int[] bytes) throws MessageException {
			// The pattern holds this request's cv, so a line for another cv or a stray line like
			// "garbage" gives null and is not taken as the answer; group 0 is the whole line and
			// group 1 the value.
			List<String> groups = unmarshallAString(bytes, "R " + command.cv + " = (\\d+|ERR)\n");
			if (groups == null) {
				return null;
			}
			if (groups.get(1).equals("ERR")) {
				// Reaches the caller of send with this message, as the ERR test checks.
				throw new MessageException("decoder error");
			}
			value = Integer.parseInt(groups.get(1));
			return groups.get(0);
		}
	}

	/** Has no constructor without arguments, so it cannot be instantiated to read an answer. */
	public static class CountAnswer extends AbstractMessageIncoming<Read> {
		/**
		 * Its only constructor takes an argument, so creating it without one fails with
		 * InstantiationException.
		 */
		CountAnswer(int count) {
		}
	}

	public static class ReadCount extends AbstractMessageOutgoing<CountAnswer> {
		ReadCount() {
			super(5000);
		}

		@Override
		public int[] marshall() {
			return marshallAString("R 8");
		}
	}

	/** Lines end with '\n'. */
	static class LineProcessor extends AbstractMessageProcessor {
		SocketConnector connector;

		@Override
		public int[] encode(int[] bytes) {
			// "R 8" becomes "R 8\n", which the peer's readLine needs in order to see a line.
			int[] line = java.util.Arrays.copyOf(bytes, bytes.length + 1);
			line[bytes.length] = '\n';
			return line;
		}

		@Override
		public void txData(int[] bytes) throws Exception {
			connector.write(Misc.int2Byte(bytes));
		}

		@Override
		protected int frameLength(int[] rxData) {
			// Length up to and including the first line end, e.g. 8 for "garbage\nR 7 = 3\n"; 0
			// means no whole line has come yet.
			for (int i = 0; i < rxData.length; i++) {
				if (rxData[i] == '\n') {
					return i + 1;
				}
			}
			return 0;
		}
	}

	/** Answers each line from a table; "CLOSE" closes the connection, no entry means no answer. */
	static final Map<String, String> ANSWERS = Map.of("R 8", "R 8 = 145\n", "R 7", "garbage\nR 7 = 3\n",
			"R 6", "R 6 = ERR\n", "R 5", "CLOSE");

	ServerSocket server;
	LineProcessor processor = new LineProcessor();
	AbstractMessageSequence sequence = new AbstractMessageSequence(processor) {
	};

	@BeforeEach
	void start() throws Exception {
		server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread peer = new Thread(this::serve);
		// Daemon, so a peer blocked in accept or readLine never holds the JVM open.
		peer.setDaemon(true);
		peer.start();
		processor.connector = new SocketConnector(processor, "127.0.0.1", server.getLocalPort());
		processor.connector.open(false);
	}

	void serve() {
		try {
			// Accepting again after each connection ends lets the reopen test connect a second
			// time.
			while (true) {
				try (Socket socket = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					OutputStream out = socket.getOutputStream();
					String line;
					while ((line = in.readLine()) != null) {
						String answer = ANSWERS.get(line);
						// Leaving the loop closes the socket through try-with-resources, which the
						// client sees as the peer closing.
						if ("CLOSE".equals(answer)) {
							break;
						} else if (answer != null) {
							// A line with no entry gets nothing back, which is how "R 9" times
							// out.
							out.write(answer.getBytes());
						}
					}
				}
			}
		} catch (Exception e) {
			// server closed
		}
	}

	@AfterEach
	void stop() throws Exception {
		// Closing the server socket makes accept throw, which ends the peer thread.
		processor.connector.close();
		server.close();
	}

	Read read(int cv, long timeout) throws MessageException {
		Read request = new Read(cv, timeout);
		sequence.send(request);
		return request;
	}

	@Test
	void answerMatchedByPattern() throws Exception {
		Read request = read(8, 5000);
		assertEquals(145, request.getAnswer().value);
		assertEquals(AbstractMessageOutgoing.eAbstractMessageOutgoingState.completed, request.getState());
	}

	@Test
	void noAnswerTimesOut() {
		Read request = new Read(9, 300);
		// "R 9" has no entry, so the 300 ms timeout passes and the request ends in state
		// exception.
		MessageException e = assertThrows(MessageTimeoutException.class, () -> sequence.send(request));
		assertSame(request, e.getMsg());
		assertEquals(AbstractMessageOutgoing.eAbstractMessageOutgoingState.exception, request.getState());
	}

	@Test
	void unmatchedAnswerIsDiscardedAndBadAnswerFails() throws Exception {
		// The peer first sends "garbage\n", framed as its own line and not matched, then the real
		// answer 3.
		assertEquals(3, read(7, 5000).getAnswer().value);
		MessageException e = assertThrows(MessageException.class, () -> read(6, 5000));
		assertEquals("decoder error", e.getMessage());
	}

	@Test
	void closedByPeerThenReopened() throws Exception {
		// The peer closes on "R 5", and the failure reaches the caller with a SocketException as
		// its cause.
		MessageException e = assertThrows(MessageException.class, () -> read(5, 10000));
		assertInstanceOf(SocketException.class, e.getCause());
		// The connection must be opened again before the next request.
		processor.connector.open(false);
		assertEquals(145, read(8, 5000).getAnswer().value);
	}

	@Test
	void listenersToldBeforeAndAfter() throws Exception {
		List<String> events = new ArrayList<String>();
		IMessageOutgoingListener listener = new IMessageOutgoingListener() {
			public void preProcessing(AbstractMessageOutgoing<?> msg) {
				events.add("pre " + msg.getState());
			}

			public void postProcessing(AbstractMessageOutgoing<?> msg, Throwable t) {
				events.add("post " + msg.getState() + " " + (t == null ? null : t.getClass().getSimpleName()));
			}
		};
		Read answered = new Read(8, 5000);
		answered.setListener(listener);
		sequence.send(answered);
		Read unanswered = new Read(9, 300);
		unanswered.setListener(listener);
		assertThrows(MessageTimeoutException.class, () -> sequence.send(unanswered));
		// The listener sees state created before sending, then completed with no error, or
		// exception with the timeout.
		assertEquals(List.of("pre created", "post completed null", "pre created", "post exception MessageTimeoutException"), events);
	}

	@Test
	void answerClassThatCannotBeCreatedFailsTheRequestAndLaterOnesStillRun() throws Exception {
		MessageException e = assertThrows(MessageException.class, () -> sequence.send(new ReadCount()));
		assertInstanceOf(InstantiationException.class, e.getCause());
		// A failed request does not stop the next one on the same sequence.
		assertEquals(145, read(8, 5000).getAnswer().value);
	}
}
