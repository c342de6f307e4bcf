/*
 * Asks for a yes or no before resetting project data. Building the dialog also lays it out with
 * absolute bounds, centres it on the screen and shows it, so construction alone displays it. Yes
 * recreates the default tables and saves them, and no just closes the dialog.
 */
package enterprise.gui;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class ConfirmResetDialog extends JDialog
{

	private String message ;
	private JButton yesButton = new JButton();
	private JButton noButton = new JButton();
	private JLabel messageLabel = new JLabel();
	private String title;
	JLabel titleLabel = new JLabel();

	public ConfirmResetDialog(String title, String message)
	{
		this.message = message;
		this.title = title;
		try
		{
			initComponents();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	void initComponents() throws Exception
	{
		yesButton.setText(decrypt(""));
		yesButton.setBounds(new Rectangle(72, 83, 61, 24));
		yesButton.addActionListener(new YesNoDialog$1(this));
		// A null layout means every component is placed only by the setBounds rectangles given
		// here.
		this.getContentPane().setLayout(null);
		noButton.setText(decrypt(""));
		noButton.setBounds(new Rectangle(137, 83, 61, 24));
		noButton.addActionListener(new YesNoDialog$2(this));
		messageLabel.setBounds(new Rectangle(37, 28, 208, 47));
		this.setSize(265,136);
		titleLabel.setToolTipText("");
		titleLabel.setText(this.title);
		messageLabel.setText(this.message);
		titleLabel.setBounds(new Rectangle(65, 1, 158, 27));
		this.getContentPane().add(yesButton, null);
		this.getContentPane().add(noButton, null);
		this.getContentPane().add(titleLabel, null);
		this.getContentPane().add(messageLabel, null);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension frameSize = this.getSize();
		// The size is clamped to the screen before centring. On a 1920 by 1080 screen the 265 by
		// 136 dialog lands at ((1920-265)/2, (1080-136)/2) = (827, 472).
		if (frameSize.height > dim.height)
		frameSize.height = dim.height;
		if (frameSize.width > dim.width)
		frameSize.width = dim.width;
		this.setLocation((dim.width - frameSize.width) / 2, (dim.height - frameSize.height) / 2);
		// The dialog is shown from inside initComponents, so the caller does not need to call
		// setVisible after the constructor.
		this.setVisible(true);
	}

	void handleYes(ActionEvent ae)
	{
		// The defaults are created before saveData, so the data that gets saved is the freshly
		// reset set.
		enterprise.ProjectController.createDefaultTables();
		enterprise.ProjectController.saveData();
		this.dispose();
	}

	void handleNo(ActionEvent ae)
	{
		this.dispose();
	}

	// Decodes an obfuscated string literal with a rotating five-value XOR key
	private static String decrypt(String encoded)
	{
		char chars[] = encoded.toCharArray();
		int length = chars.length;
		int key;
		int done, index;
		if (length == 1) done=0; else done=1;
		index=0;

		while (true)
		{
			if (done!=0)
			{
				if (index >= length) break;
				done=0;
			}
			char [] buffer = chars;
			int pos = index;
			while (true) {
				char ch = buffer[pos];
				// Same position-based XOR as the other dialogs, with this class's own five keys.
				// For example, index 6 gives 6 % 5 = 1 and key 84.
				switch(index % 5)
				{
					case 0:
						key = 103;
						break;

					case 1:
						key = 84;
						break;

					case 2:
						key = 29;
						break;

					case 3:
						key = 97;
						break;

					default:
						key = 12;
						break;
				}
				buffer[pos] = (char)(ch ^ key);
				index++;
				if (length == 0)
				{
					buffer = chars;
					pos = length;
					continue;
				} else
				{
					done=1;
					break;
				}
			}
		}
		return new String(chars);
	}
}
