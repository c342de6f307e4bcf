/*
 * Shows an informational dialog with OK and cancel buttons. OK opens a fixed address by running an
 * external command, records a setting in the shared configuration, marks the project dirty and
 * stores the configuration. Cancel only stores the configuration. Both buttons close the dialog
 * afterwards.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;

public class HtmlInfoDialog extends JDialog
{
	private int pendingValue = 0;
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	XYLayout layout = new XYLayout();
	JEditorPane messagePane = new JEditorPane();

	/**
	 * Constructor for dialog box
	 *
	 * @param frame  Parent frame
	 * @param title  Dialog title
	 * @param modality  Setting for whether dialog is modal or not
	 */
	public HtmlInfoDialog(JFrame frame, String title, boolean modality)
	{
		super(frame, title, modality);
		setSize(690, 250);
		try
		{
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
		okButton.setText(decrypt(""));
		okButton.addActionListener(new SendEvaluation$1(this));
		cancelButton.setText(decrypt(""));
		cancelButton.addActionListener(new SendEvaluation$2(this));
		layout.setWidth(672);
		layout.setHeight(214);
		messagePane.setText(decrypt(""));
		messagePane.setBackground(Color.lightGray);

		getContentPane().add(okButton, new XYConstraints(203, 159, 126, 30));
		getContentPane().add(cancelButton, new XYConstraints(337, 159, 126, 30));
		getContentPane().add(messagePane, new XYConstraints(99, 20, 513, 145));
	}

	/**
	 * Handler for OK button
	 *
	 * @param evt  ActionEvent Object
	 */
	void handleOk(ActionEvent evt)
	{
		// The address is opened first. The property set next must come before storeSnapshotConfig
		// so that the stored configuration includes it.
		showHTML(decrypt(""));
		enterprise.ProjectController.configManager.properties.setProperty(decrypt(""), decrypt(""));
		enterprise.ProjectController.dirtyFlag = true;

		enterprise.ProjectController.storeSnapshotConfig();

		dispose();
	}

	/**
	 * Handler for cancel button
	 *
	 * @param evt ActionEvent Object
	 */
	void handleCancel(ActionEvent evt)
	{
		enterprise.ProjectController.storeSnapshotConfig();
		dispose();
	}
	
	public void showHTML(String pHref){
		URL url=null;
		try{
			// An empty href returns before any command runs, so no launch is attempted.
			if(pHref.length()==0)
				return;
			url = new URL(pHref);
		} 
		catch (MalformedURLException mlurlx){ 
			try{
				String localRoot = "";
				try{
					// This keeps everything up to and including the last slash. For
					// "help/page.html", lastIndexOf gives 4 and the root is "help/". With no
					// slash, -1 + 1 = 0 and the root is empty.
					localRoot = pHref.substring( 0, pHref.lastIndexOf( '/' ) + 1 );            
				}
				catch(Exception exe){}                
				url = new URL(localRoot + pHref); 
			} catch (MalformedURLException mlurlx1){ url=null;}
		}
		
		String path;
		Runtime r = Runtime.getRuntime();
		boolean failed = false;
		String command = decrypt("");
		// Concatenating a null url yields the text "null" in Java, so a command is still built
		// when both URL attempts failed.
		try{command =command+url;}
		catch(Exception exe){}
		try {
			// Runtime.exec(String) splits the command on whitespace, so the prefix and the URL are
			// passed as separate arguments.
			r.exec(command);
		} catch (IOException ex) {
			failed = true;
		} finally {
			// fall back to an alternative launch command
			if (failed) {
				// The fallback runs only when the first exec threw an IOException, and a failure
				// here is ignored silently.
				path =decrypt("")+url;
				try {
					r.exec(path);
				} catch (IOException ex) {}
			}
		}     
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
	            // Same position-based XOR as the other dialogs with different keys. For example,
	            // index 4 falls to the default case with key 53.
	            switch(index % 5)
	            {
	                case 0:
	                    key = 95;
	                    break;

	                case 1:
	                    key = 16;
	                    break;

	                case 2:
	                    key = 67;
	                    break;

	                case 3:
	                    key = 118;
	                    break;

	                default:
	                    key = 53;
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
