/*
 * Shows an agreement dialog with two buttons that decide whether the program continues. The
 * constructor loads a class by name once and caches it in a static field shared by all instances,
 * then uses it to find the parent frame's icon before placing the text pane and buttons at fixed
 * coordinates. Accepting writes a marker string to EEInit.lockFile and closes the dialog, and
 * exiting ends the JVM with status -1. Every shown text and resource name passes through decrypt,
 * which XORs each character with a key chosen by its position.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import enterprise.EEInit;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class AgreementDialog extends JDialog
{
	private int status = 0;
	JButton acceptButton = new JButton();
	JButton exitButton = new JButton();
	XYLayout layout = new XYLayout();
	JEditorPane messagePane = new JEditorPane();

	/**
	 * Constructor for dialog box
	 *
	 * @param frame  Parent frame
	 * @param title  Dialog title
	 * @param modality  Setting for whether dialog is modal or not
	 */
	public AgreementDialog(JFrame frame, String title, boolean modality)
	{
		super(frame, title, modality);
		
		// Because resourceClass is static, only the first dialog built calls loadClass, and later
		// dialogs reuse the cached class.
		Class iconSource = resourceClass;
		
		if (iconSource == null) {
			iconSource = resourceClass = loadClass(decrypt(""));
		}
		Image icon = new ImageIcon(iconSource.getResource(decrypt(""))).getImage();
		
		frame.setIconImage(icon);
		
		setSize(650, 230);
		try
		{
			// A failure while building the components is only printed, so the dialog can still
			// appear half built and is still centred on the frame.
			initComponents();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		setLocationRelativeTo(frame);
	}

	private void initComponents()
		throws Exception
	{
		getContentPane().setLayout(layout);
		
		acceptButton.setMaximumSize(new Dimension(60, 25));
		acceptButton.setMinimumSize(new Dimension(60, 25));
		acceptButton.setPreferredSize(new Dimension(60, 25));
		acceptButton.setText(decrypt(""));
		acceptButton.addActionListener(new ZInstance$1(this));
		
		exitButton.setText(decrypt(""));
		exitButton.addActionListener(new ZInstance$2(this));
		layout.setWidth(672);
		layout.setHeight(190);
		messagePane.setText(decrypt(""));
		messagePane.setDisabledTextColor(SystemColor.control);
		messagePane.setBackground(Color.lightGray);
		messagePane.setEditable(false);

			// XYConstraints take x, y, width and height, so the pane covers 567 by 122 pixels from
			// (47, 25) and both buttons share the row at y 157.
			getContentPane().add(messagePane, new XYConstraints(47, 25, 567, 122));
		getContentPane().add(acceptButton, new XYConstraints(225, 157, 94, 25));
		getContentPane().add(exitButton, new XYConstraints(333, 157, 94, 25));
	}

	// Swallows window events so the dialog cannot be closed from its title bar
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            return;
        }
    }

	/**
	 * Handler for accept button
	 *
	 * @param evt  ActionEvent Object
	 */
	void handleAccept(ActionEvent evt)
	{
         try {
         // An IOException is swallowed, so a failed write still closes the dialog just as a
         // successful accept does.
         FileWriter fw = new FileWriter(EEInit.lockFile);
         fw.write(decrypt(""));
         fw.close();
         }
         catch(IOException io){

         }

		this.dispose();
	}

	/**
	 * Handler for exit button
	 *
	 * @param evt ActionEvent Object
	 */
	void handleExit(ActionEvent evt)
	{
		System.exit( -1);

		this.dispose();
	}

	static Class resourceClass;
	
	static Class loadClass(String s) {
		try {
			// Turning ClassNotFoundException into NoClassDefFoundError lets callers such as the
			// constructor skip a checked catch, and the original message is kept.
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// Decodes an obfuscated string literal with a rotating five-value XOR key
	private static String decrypt(String encoded)
	{
	    char chars[] = encoded.toCharArray();
	    int length = chars.length;
	    int key;
	    int done, index;
	    // With an empty input, done starts at 1 and index 0 already meets length, so the loop ends
	    // at once and an empty string is returned.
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
	            // The key cycles through five values by position. For example, index 7 gives 7 % 5
	            // = 2 and key 25. XOR is its own inverse, so running the output through again
	            // restores the input.
	            switch(index % 5)
	            {
	                case 0:
	                    key = 103;
	                    break;

	                case 1:
	                    key = 34;
	                    break;

	                case 2:
	                    key = 25;
	                    break;

	                case 3:
	                    key = 92;
	                    break;

	                default:
	                    key = 35;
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
