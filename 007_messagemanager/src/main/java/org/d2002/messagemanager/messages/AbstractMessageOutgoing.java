package org.d2002.messagemanager.messages;

import java.lang.ref.WeakReference;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.d2002.messagemanager.Activator;
import org.d2002.util.misc.Classes;
import org.d2002.util.misc.Misc;

/**
 * Request sent through the processor's transmitter. send() blocks the calling thread until the
 * request completes, fails or times out. States go created, loaded, pendingTransmission,
 * pendingReception, then completed or exception.
 */
public abstract class AbstractMessageOutgoing<ANSWER extends AbstractMessageIncoming> extends AbstractMessage {
	
	public enum eAbstractMessageOutgoingState {
		created, loaded, pendingTransmission, pendingReception, completed, exception
	}

	/**
	 * Number of send() calls in progress across all requests. It is raised on entry and lowered in
	 * finally.
	 */
	static int pendingMessage = 0;
	
	/**
	 * Held weakly, so the request does not keep its sequencer alive. getSequencer() returns null
	 * once the sequencer is collected.
	 */
	private WeakReference<AbstractMessageSequence> sequencerWR = null;
	private eAbstractMessageOutgoingState state;
	private Class<? extends AbstractMessageIncoming> answerClass;
	private Semaphore transmittedSemaphore = new Semaphore(0, false);
	private Semaphore processedSemaphore = new Semaphore(0, false);
	private MessageException thrownException = null;
	private long sendTS;
	private long terminateTS;
	
	private AbstractMessageIncoming answer;
	private long timeout;
	private IMessageOutgoingListener listener;

	public static int[] marshallAString(String msg) {
		return Misc.byte2Int(msg.getBytes());
	}
	
	public static int[] marshallAString(String msg, Object ... args) {
		return Misc.byte2Int(String.format(msg, args).getBytes());
	}
	
	public static int getPendingMessage() {
		return pendingMessage;
	}

	@SuppressWarnings("unchecked")
	public AbstractMessageOutgoing(long timeout) {
		// A zero timeout is replaced by 5000 ms.
		if (timeout == 0) {
			Activator.logger.error("null timeout not allowed forced, to 5000. " + getClass());
			timeout = 5000L;
		}
		this.timeout = timeout;
		this.answerClass = (Class<? extends AbstractMessageIncoming>) Classes.getGenericTypeSuperClass(getClass(), 1);
		this.state = eAbstractMessageOutgoingState.created;
	}
	
	public AbstractMessageOutgoing(long timeout, Class<? extends AbstractMessageIncoming> answerClass) {
		if (timeout == 0) {
			Activator.logger.error("null timeout not allowed forced, to 5000. " + getClass());
			timeout = 5000L;
		}

		this.timeout = timeout;
		this.answerClass = answerClass;
		this.state = eAbstractMessageOutgoingState.created;
	}

	public abstract int[] marshall() throws MessageException;
	
	public final AbstractMessageSequence getSequencer() {
		return sequencerWR.get();
	}
	
	public AbstractMessageProcessor getMessageProcessor() {
		return getSequencer().getMessageProcessor();
	}
	
	public IMessageOutgoingListener getListener() {
		return listener;
	}
	
	public void setListener(IMessageOutgoingListener listener) {
		this.listener = listener;
	}
	
	public final eAbstractMessageOutgoingState getState() {
		return state;
	}
	

	public final Class<? extends AbstractMessageIncoming> getAnswerClass() {
		return answerClass;
	}

	@SuppressWarnings("unchecked")
	public ANSWER getAnswer() {
		return (ANSWER) answer;
	}

	/**
	 * Both stamps come from System.nanoTime(), so the result is in nanoseconds. Example: sent at
	 * 1000000 and terminated at 4000000 gives 3000000 ns, which is 3 ms.
	 */
	public final long getProcessTime() {
		return terminateTS - sendTS;
	}
	
	public final MessageException getThrownException() {
		return thrownException;
	}
	
	/**
	 * preProcessing runs before load. postProcessing runs once, with the failure or with null on
	 * success. Failures other than MessageException are wrapped in one.
	 */
	void send(AbstractMessageSequence sequencer) throws MessageException {
		sequencerWR = new WeakReference<AbstractMessageSequence>(sequencer);
		synchronized (AbstractMessageOutgoing.class) {
			pendingMessage++;
		}
		try {
			if (listener != null) {
				listener.preProcessing(this);
			}
			load();
			waitForAnswer();
		} catch (MessageException e) {
			e.setMsg(this);
			if (listener != null) {
				listener.postProcessing(this, e);
			}
			throw e;
		} catch (Throwable t) {
			if (listener != null) {
				listener.postProcessing(this, t);
			}
			throw new MessageException(t, this);
		} finally {
			synchronized (AbstractMessageOutgoing.class) {
				pendingMessage--;
			}
		}
		if (listener != null) {
			listener.postProcessing(this, null);
		}
	}
	
	void transmit()	throws Exception {
		synchronized (getMessageProcessor()) {				
			if (!state.equals(eAbstractMessageOutgoingState.pendingTransmission)) {
				throw new Exception("Invalid request state: " + state);
			}
			try {
				// Set before any byte goes out, so a fast reply is not rejected by
				// terminateOnAnswer, which only accepts pendingReception.
				this.state = eAbstractMessageOutgoingState.pendingReception;
				int[] bytes = marshall(); 
				if (bytes != null && bytes.length > 0) {
					bytes = getSequencer().getMessageProcessor().encode(bytes);
					Activator.logger.debug(2, String.format("    -Transmiting bytes: %s", getMessageProcessor().toString(bytes)));
					getMessageProcessor().txData(bytes);
				} else {
					Activator.logger.debug(2, "    -empty request (no byte transmitted).");
				}
				transmittedSemaphore.release();
			} catch (Exception e) {					
				// Released on failure too, so waitForAnswer does not stay blocked on a
				// transmission that failed.
				transmittedSemaphore.release();
				throw e;
			}
		}
		// Without an answer class, the request completes as soon as it has been transmitted.
		if (answerClass == null) {
			Activator.logger.debug(2, String.format("    -completed without answer."));
			terminate();			
		}
	}
		
	void terminateOnException(MessageException thrownException) {
		Activator.logger.debug(2, String.format("    -completed on exception: " + thrownException.getMessage()));
		this.thrownException = thrownException;
		state = eAbstractMessageOutgoingState.exception;
		terminate();
	}
	
	void terminateOnAnswer(AbstractMessageIncoming answer) {
		synchronized (getMessageProcessor()) {
			if (!state.equals(eAbstractMessageOutgoingState.pendingReception)) {
				Activator.logger.error("Invalid request state: " + this.state + " for request: " + this + " message " + answer + " discarded.");
				return;
			}
			// A mismatched answer class is only logged; the answer is still accepted.
			if (!getAnswerClass().equals(answer.getClass())) {
				Activator.logger.error("Invalid answer " + answer.getClass() + " instead of " + getAnswerClass());
			}
			this.answer = answer;
			if (answer.GetException() != null) {
				terminateOnException(answer.GetException());			
			} else {
				Activator.logger.debug(2, String.format("    -completed with answer." + this.answer));
				terminate();
			}
		}
	}
	
	/**
	 * Allowed only from created. It resets the result and drains leftover permits, so a request
	 * reset by allowRetransmission does not pick up permits from its previous run.
	 */
	private void load() throws MessageException {
		synchronized (getMessageProcessor()) {
			if (!state.equals(eAbstractMessageOutgoingState.created)) {
				thrownException = new MessageException("Invalid state to perform load function: " + state);
				state = eAbstractMessageOutgoingState.exception;				
				Activator.logger.error(getThrownException());
				throw getThrownException();					
			}
			Activator.logger.debug(2, String.format("Load request : " + this));
			sendTS = System.nanoTime();
			thrownException = null;
			answer = null;
			Activator.logger.debug(2, String.format("    -Draining permits"));
			transmittedSemaphore.drainPermits();
			processedSemaphore.drainPermits();
			state = eAbstractMessageOutgoingState.loaded;
			getSequencer().getMessageProcessor().getMessageTransmitter().addRequestInQueue(this);
		}
	}
	
	private void waitForAnswer() throws MessageException {
		if (!state.equals(eAbstractMessageOutgoingState.loaded)) {
			thrownException = new MessageException("Invalid state to perform load function: " + state);
			state = eAbstractMessageOutgoingState.exception;				
			Activator.logger.error(getThrownException());
			throw getThrownException();					
		}
		Activator.logger.debug(2, String.format("Wait for transmission of  %s", this));
		synchronized(getMessageProcessor()) {
			// Set under the processor lock before waking the transmitter, so transmit() finds
			// pendingTransmission.
			state = eAbstractMessageOutgoingState.pendingTransmission;
			getSequencer().getMessageProcessor().getMessageTransmitter().wakeupProcessingLoop();
		}
		try {
			transmittedSemaphore.acquire();
		} catch (InterruptedException ie) {
			Exception e = new Exception("Not supported interruption of thread ", ie);
			Activator.logger.error(e);
			throw new MessageException(e);
		} catch (Exception e) {
			e = new Exception("Calling thread exception", e);
			Activator.logger.error(e);
			throw new MessageException(e);			
		}
		Activator.logger.debug(2, String.format("Wait for answer during %s for %s", timeout, this));
		try {			
			// The timeout, in milliseconds, counts only from the end of transmission, not from
			// queuing.
			if (!processedSemaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS) ) {
				synchronized (getMessageProcessor()) {
					if (state.equals(eAbstractMessageOutgoingState.pendingReception)) {
						terminateOnException(new MessageTimeoutException());
					}
				}
			}
		} catch (InterruptedException ie) {
			Exception e = new Exception("Not supported interruption of thread ", ie);
			Activator.logger.error(e);
			throw new MessageException(e);
		} catch (Exception e) {
			e = new Exception("Calling thread exception", e);
			Activator.logger.error(e);
			throw new MessageException(e);
		}

		// terminate() has removed the request from the queue. The transmitter is woken again in
		// both final states.
		switch(getState())  {
			case completed :
				getSequencer().getMessageProcessor().getMessageTransmitter().wakeupProcessingLoop();
				return;
			case exception :
				getSequencer().getMessageProcessor().getMessageTransmitter().wakeupProcessingLoop();
				throw getThrownException();
			default :
				Exception e = new Exception("Invalid message final state: " + getState());
				Activator.logger.error(e);
				throw new MessageException(e);
		}			
	}

	/**
	 * Keeps the exception state, otherwise marks completed. Then it dequeues and releases the
	 * permit that waitForAnswer waits on.
	 */
	private void terminate() {
		synchronized(getMessageProcessor()) {
			terminateTS = System.nanoTime();
			if (thrownException != null) {
				Activator.logger.warn(String.format("Terminate %s on exception", this), thrownException);
			} else if (answer != null) {
				Activator.logger.debug(1, String.format("Terminate %s on answer %s", this, answer));
			} else {
				Activator.logger.debug(1, String.format("Terminate %s without answer", this));
			}
			Activator.logger.debug(1, String.format("%d pending message(s)\n", getPendingMessage() - 1));
			if (!state.equals(eAbstractMessageOutgoingState.exception)) {
				state = eAbstractMessageOutgoingState.completed;	
			}
			getSequencer().getMessageProcessor().getMessageTransmitter().removeRequestFromQueue(this);
			Activator.logger.debug(2, String.format("    -notify calling thread."));
			processedSemaphore.release();
		}
	}

	/**
	 * Only a finished request can go back to created, so that send() can be called again.
	 */
	public void allowRetransmission() throws MessageException {
		if (state.equals(eAbstractMessageOutgoingState.completed) ||
				state.equals(eAbstractMessageOutgoingState.exception)) {
			state = eAbstractMessageOutgoingState.created;
		} else {
			throw new MessageException("Invalid state to allow retransmission: " + state);
		}
	}	
}
