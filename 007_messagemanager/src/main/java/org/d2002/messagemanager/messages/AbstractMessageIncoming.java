package org.d2002.messagemanager.messages;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.d2002.messagemanager.Activator;
import org.d2002.util.misc.Misc;
import org.eclipse.core.internal.content.Util;

public abstract class AbstractMessageIncoming<REQUEST extends AbstractMessageOutgoing> extends AbstractMessage {

	private AbstractMessageProcessor messageProcessor;
	private String string;
	private MessageException exception;

	/**
	 * Decodes the bytes with the platform default charset and matches the whole string. Returns
	 * group 0 (the full match) then each capture group, or null when there is no match. Example:
	 * pattern "OK(\d+)" on "OK12" gives ["OK12", "12"].
	 */
	public static List<String> unmarshallAString(int[] bytes, String patternString) {
		Pattern pattern = Pattern.compile(patternString);
		String message = new String(Misc.int2Byte(bytes));
		Matcher matcher = pattern.matcher(message);
		if (matcher.matches()) {
			List<String> groupList = new ArrayList<String>();
			for(int i = 0; i < matcher.groupCount() + 1; i++) {
				groupList.add(matcher.group(i));	
			}
			Activator.logger.debug(2, "    [" + message + "] matchs pattern [" + patternString + "] with group" + Util.toListString(groupList.toArray(), ","));
			return groupList;
		} else {
			Activator.logger.debug(2, "    [" + message + "] does not match pattern [" + patternString +"]");
			return null;
		}
	}

	public final AbstractMessageProcessor getMessageProcessor() {
		return messageProcessor;
	}
	
	public String toString() {
		return string;
	};
	
	public final MessageException GetException() {
		return exception;
	}
	
	/**
	 * The default matches nothing. Subclasses return the matched string, or throw MessageException
	 * when the pattern matched badly.
	 */
	public String unmarshall(REQUEST command, int[] bytes) throws MessageException {
		//Returns null if no match, otherwise the matching string
		return null;
	};
	
	/**
	 * Answer classes are tried in order, each with a fresh instance. A failed unmarshall still
	 * returns an answer carrying the exception, with its message as toString, so later classes are
	 * not tried.
	 */
	public static AbstractMessageIncoming unmarshall(AbstractMessageProcessor messageProcessor, AbstractMessageOutgoing command, int[] bytes, Class<? extends AbstractMessageIncoming> answerClasses[]) throws MessageException {
		//Returns null if no answer class matches, otherwise the first matching answer.
		//a thrown Exception indicate a Pattern that failed to match correctly. This exception has to be notified back to the calling
		//thread
		for(Class<? extends AbstractMessageIncoming> answerClass : answerClasses) {
			AbstractMessageIncoming answerMsg = null;
			try {
				answerMsg = answerClass.newInstance();
				// Set before unmarshall so the override can use getMessageProcessor().
				answerMsg.messageProcessor = messageProcessor;
				answerMsg.string = answerMsg.unmarshall(command, bytes);
				if (answerMsg.string != null) {
					return answerMsg;
				}
			} catch (IllegalAccessException e) {
			} catch (MessageException e) {
				answerMsg.exception = e;			
				answerMsg.string = e.getMessage();
				return answerMsg;
			} catch (Throwable e) {
				if (answerMsg == null) {
					throw new MessageException("Unable to instantiate " + answerClass.getName(), e);
				}
				answerMsg.exception = new MessageException("Unable to unmarshall " + Misc.byteArrayToString(bytes), e);			
				answerMsg.string = e.getMessage();
				return answerMsg;
			} 
		}
		return null;
	}

}
