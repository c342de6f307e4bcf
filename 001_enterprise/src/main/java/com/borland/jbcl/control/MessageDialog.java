package com.borland.jbcl.control;

import com.borland.jbcl.model.BasicViewManager;
import com.borland.jbcl.view.FieldView;
import com.borland.jbcl.view.WrappedTextItemPainter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;

/**
 * This dialog displays a message and a standard complement of OK, CANCEL, YES,
 * and NO buttons.
 * <p>
 * It can be defined programmatically.  A typical definition uses both
 * a frame reference and a message string to define the instance and then shows the message by
 * explicitly calling the dialog's show() method.
 *
 * @see Dialog
 * @see ButtonDialog
 */

public class MessageDialog extends ButtonDialog {

	protected Panel messagePanel = new Panel(new BorderLayout());
	protected String message;

	/**
	* General constructor.  Allows MessageDialog to be constructed with all available properties
	* @param frame parent frame on which dialog is based
	* @param title title of the dialog window
	* @param message message to display
	* @param buttonSet optional button set to display in dialog
	*/
	public MessageDialog(Frame frame, String title, String message, int buttonSet) {
		super(frame, title, null, buttonSet);
		super.setCenterPanel(messagePanel);
		this.message = message;
		messagePanel.add(createMessageComponent(this.message), decodeString(""));
		getContentPane().add(messagePanel, decodeString(""));
	}

	/**
	* Message oriented constructor. Allows MessageDialog to be constructed with message string in
	* addition to the parent Frame
	* @param frame parent frame on which dialog is based
	* @param title title of the dialog window
	* @param message String to display in dialog
	*/
	public MessageDialog(Frame frame, String title, String message) {
		this(frame, title, message, 1); //default to only OK button
	}

	/**
	* Minimal constructor. Allows MessageDialog to be constructed with only a title for the dialog
	* @param frame parent frame on which dialog is based
	* @param title title of the dialog window
	*/
	public MessageDialog(Frame frame, String title) {
		this(frame, title, "", 1); //default to only OK button
	}

	/**
	* Minimal constructor. Allows MessageDialog to be constructed with only a Frame reference
	* @param frame parent frame on which dialog is based
	*/
	public MessageDialog(Frame frame) {
		this(frame, "", "", 1); //default to only OK button
	}

	private Component createMessageComponent(String message) {
		final int BORDER_THICKNESS = 10;

		//all this extra work to provide a multiline capable label...
		if (getFontMetrics(getFont()).stringWidth(message) + 20 < 320) {
			return new Label(message, Label.CENTER);
		}

		FieldView field = new FieldView();
		field.setFlat(true);
		field.setItemMargins(new Insets(BORDER_THICKNESS, BORDER_THICKNESS,
				BORDER_THICKNESS, BORDER_THICKNESS));
		field.setBackground(SystemColor.control);
		field.setViewManager(new BasicViewManager(new WrappedTextItemPainter()));
		field.getWriteModel().set(message);
		return field;
	}

	/**
	* Set the message to display.
	* @param message Message text to display
	*/
	public void setMessage(String message) {
		this.message = message;
		messagePanel.removeAll();
		messagePanel.add(createMessageComponent(message));
	}

	/**
	* Get the currently displayed message.
	*/
	public String getMessage() {
		return message;
	}

	/**
	* Return the preferred size of the MessageDialog - fixed at W 320, H 160.
	*/

	public Dimension getPreferredSize() {
		return new Dimension(320, 160);
	}

	/**
	 Override. Rebuilds the message component for the new font.
	*/
	public void setFont(Font font) {
		super.setFont(font);
		messagePanel.removeAll();
		messagePanel.add(createMessageComponent(message));
	}

	private static String decodeString(String s) {
		char[] c = s.toCharArray();
		int len = c.length;
		int shiftIndex = (len == 1) ? 0 : 1;
		int i = 0;
		while (true) {
			if (shiftIndex != 0) {
				if (i >= len) {
					return new String(c);
				}
				shiftIndex = 0;
				continue;
			}
			char[] chars = c;
			int idx = i;
			while (true) {
				chars[idx] ^= ((i % 5) == 0) ? 118 : (((i % 5) == 1) ? 51 :
						(((i % 5) == 2) ? 19 : (((i % 5) == 3) ? 63 : 34)));
				i++;
				if (len != 0) {
					shiftIndex = 1;
					break;
				}
				chars = c;
				idx = len;
			}
		}
	}

}
