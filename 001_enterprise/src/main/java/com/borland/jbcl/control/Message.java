package com.borland.jbcl.control;

import com.borland.jbcl.util.ActionMulticaster;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * The Message class provides a wrapper around the <code>MessageDialog</code>
 * so that any component can easily display simple modal messages or queries
 * to the user.  This class exposes all or most of the properties, except
 * for <strong>preferredSize</strong>, of the <code>MessageDialog</code>.
 * @see MessageDialog
 * @see ButtonDialog
 * @see Dialog
 */
public class Message implements WindowListener,
		Serializable {

	public static final int OK_BUTTON = 1;
	public static final int CANCEL_BUTTON = 2;
	public static final int YES_BUTTON = 4;
	public static final int NO_BUTTON = 8;
	public static final int OK_NO = 9;
	public static final int YES_CANCEL = 6;
	public static final int YES_NO_CANCEL = 14;

	protected MessageDialog dialog;
	protected Frame frame;
	protected String title;
	protected String message;
	protected int buttonSet = 1;
	protected String[] labels;
	protected int result;
	protected transient ActionMulticaster actionMulticaster = new ActionMulticaster();

	/**
	 * Constructor.
	 * @params frame the parent frame for the message dialog
	 * @params title the title for the message dialog
	 * @params message the message for the message dialog
	 */
	public Message(Frame frame, String title, String message) {
		this.frame = frame;
		this.title = title;
		this.message = message;
		if (frame != null) {
			// create dialog if we were given adequate params
			this.dialog = new MessageDialog(frame, title, message);
			this.dialog.addWindowListener(this);
			this.dialog.addActionListener(actionMulticaster);
		}
	}

	/**
	 * Constructor.
	 * @params frame the parent frame for the message dialog
	 * @params title the title for the message dialog
	 */
	public Message(Frame frame, String title) {
		this(frame, title, "");
	}

	/**
	 * Constructor.
	 * @params frame the parent frame for the message dialog
	 */
	public Message(Frame frame) {
		this(frame, "", "");
	}

	/**
	 * True default constructor.
	 */
	public Message() {
		this(null, "", "");
	}

	/**
	 * Set parent frame.
	 * @param frame the parent frame
	 */
	public void setFrame(Frame frame) {
		this.frame = frame;
	}

	/**
	 * Get parent frame.
	 * @return the parent frame
	 */
	public Frame getFrame() {
		return frame;
	}

	/**
	 * Set title.
	 * @param title the title.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (dialog != null) {
			this.dialog.setTitle(this.title);
		}
	}

	/**
	 * Get title.
	 * @return the title
	 */
	public String getTitle() {
		if (dialog != null) {
			title = dialog.getTitle();
		}
		return title;
	}

	/**
	 * Set message.
	 * @param message the message
	 */
	public void setMessage(String message) {
		this.message = message;
		if (dialog != null) {
			this.dialog.setMessage(this.message);
		}
	}

	/**
	 * Get message.
	 * @return the message
	 */
	public String getMessage() {
		if (dialog != null) {
			message = dialog.getMessage();
		}
		return message;
	}

	/**
	 * Set button set.
	 * @param buttonSet the button set
	 */
	public void setButtonSet(int buttonSet) {
		if (buttonSet != this.buttonSet) {
			this.buttonSet = buttonSet;
			if (dialog != null) {
				dialog.setButtonSet(this.buttonSet);
			}
		}
	}

	/**
	 * Get button set
	 * @return the button set
	 */
	public int getButtonSet() {
		return buttonSet;
	}

	/**
	 * Set custom button labels.
	 * @param labels the custom button labels
	 */
	public void setLabels(String[] labels) {
		this.labels = new String[labels.length];
		System.arraycopy(labels, 0, this.labels, 0, labels.length);
		if (dialog != null) {
			dialog.setLabels(labels);
		}
	}

	/**
	 * Get custom button labels.
	 * @return the custom button labels
	 */
	public String[] getLabels() {
		if (dialog != null) {
			labels = dialog.getLabels();
		}
		return labels;
	}

	/**
	 * Set result.
	 * @param result the result
	 */
	public void setResult(int result) {
		this.result = result;
		if (dialog != null) {
			dialog.setResult(this.result);
		}
	}

	/**
	 * Get result.
	 * @return the result
	 */
	public int getResult() {
		if (dialog != null) {
			result = dialog.getResult();
		}
		return result;
	}

	/**
	 * Show the dialog.  Immediately sets the <strong>visible</strong>
	 * property to true.
	 */
	public void show() {
		setVisible(true);
	}

	/**
	 * Change the <strong>visible</strong> property of the dialog.  If
	 * the dialog is currently null and visible is being set to true,
	 * then a new instance of the <code>MessageDialog</code> is created
	 * with all of the current dialog properties set.
	 * @see MessageDialog
	 */
	public void setVisible(boolean visible) {
		int currentIndex = Res.currentIndex;

		if (visible) {
			if (currentIndex == 0) {
				if (dialog == null) {
					if (frame == null) {
						throw new IllegalStateException(Res.bundle.getString(73));
					}
					dialog = new MessageDialog(frame, title, message);
					if (buttonSet >= 0) {
						dialog.setButtonSet(buttonSet);
					}
					if (labels != null) {
						dialog.setLabels(labels);
					}
					dialog.setResult(result);
					dialog.addWindowListener(this);
					dialog.addActionListener(actionMulticaster); // forward dialog actions to our listeners
				}
				dialog.pack();
			}
			dialog.show();
			if (currentIndex == 0) {
				return;
			}
		}

		/*
		 * The dialog is null until it is first shown, and again after it is closed
		 */
		if (currentIndex == 0 && dialog == null) {
			return;
		}
		dialog.setVisible(false);
	}

	/**
	 * Get the <strong>visible</strong> property of the dialog.
	 * @return true if visible, false otherwise
	 */
	public boolean isVisible() {
		return (dialog != null) ? dialog.isVisible() : false;
	}

	/**
	 * Add the specified <code>ActionListener</code> to the list of
	 * interested listeners.
	 * @see ActionMulticaster
	 */
	public void addActionListener(ActionListener listener) {
		actionMulticaster.add(listener);
	}

	/**
	 * Remove the specified <code>ActionListener</code> from the list of
	 * interested listeners.
	 * @see ActionMulticaster
	 */
	public void removeActionListener(ActionListener listener) {
		actionMulticaster.remove(listener);
	}

	/**
	 * WindowListener interface.
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * WindowListener interface.
	 */
	public void windowClosing(WindowEvent e) {
		result = dialog.getResult();

	}

	/**
	 * WindowListener interface.
	 */
	public void windowClosed(WindowEvent e) {
		int currentIndex = Res.currentIndex;

		if (currentIndex == 0) {
			if (dialog != null) {
				result = dialog.getResult();
			}
			dialog = null;

			if (!frame.isShowing()) {
				return;
			}
			if (frame.getFocusOwner() != null) {
				frame.getFocusOwner().requestFocus();
				return;
			}
		} else if (frame != null) {
			frame.getFocusOwner().requestFocus();
		}
		frame.requestFocus();
	}

	/**
	 * WindowListener interface.
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * WindowListener interface.
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * WindowListener interface.
	 */
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * WindowListener interface.
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		actionMulticaster = new ActionMulticaster();
	}
}
