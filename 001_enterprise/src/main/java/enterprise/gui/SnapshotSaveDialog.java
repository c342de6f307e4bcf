/*
 * Asks for a whole-number amount, checks it against the project's zoom limit, and then lets the
 * user pick a target file. A sub-image of the current image, built with that amount, is saved
 * there as a JPEG. The last chosen directory is kept in the shared configuration properties, which
 * storeSnapshotConfig persists before the dialog closes. If the file already exists, the user is
 * asked first, and the new image is written to a temporary file beside it before it replaces the
 * old one.
 */
package enterprise.gui;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog that saves a sub-image of the current image as a JPEG file
 *
 */
public class SnapshotSaveDialog extends JDialog
{
	/**
	 * Amount entered by the user
	 */
	private int amount = 0;

        /** button */
	JButton okButton = new JButton();

	/** button */
	JButton cancelButton = new JButton();

	/** layout */
	XYLayout layout = new XYLayout();

	/** text field */
	JTextField amountField = new JTextField();

	/** label */
	JLabel promptLabel = new JLabel();

	/** label */
	JLabel unitLabel = new JLabel();

	/**
	 * Constructor for dialog box
	 *
	 * @param frame  Parent frame
	 * @param title  Dialog title
	 * @param modality  Setting for whether dialog is modal or not
	 */
	public SnapshotSaveDialog(JFrame frame, String title, boolean modality)
	{
		super(frame, title, modality);
		setSize(370, 150);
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
		okButton.addActionListener(new ThumbNailGUI$1(this));
		cancelButton.setText(decrypt(""));
		cancelButton.addActionListener(new ThumbNailGUI$2(this));
		amountField.setBorder(BorderFactory.createLoweredBevelBorder());
		amountField.setMinimumSize(new Dimension(4, 17));
		amountField.setPreferredSize(new Dimension(91, 15));
		layout.setWidth(378);
		layout.setHeight(160);
		promptLabel.setText(decrypt(""));
		unitLabel.setText(decrypt(""));

		getContentPane().add(okButton, new XYConstraints(89, 69, 74, 30));
		getContentPane().add(promptLabel, new XYConstraints(88, 33, -1, -1));
		getContentPane().add(amountField, new XYConstraints(197, 30, 67, 22));
		getContentPane().add(cancelButton, new XYConstraints(197, 69, 74, 30));
		getContentPane().add(unitLabel, new XYConstraints(270, 29, -1, 20));
	}

	/**
	 *  Method to determine if a string represents a integer
	 *
	 * @param s Input string.
	 * @return boolean True if string is a integer otherwise false; 
	 */
	private static boolean isNumeric(String s)
	{
	// An empty string leaves b true and returns true, which is why handleSave rejects an empty
	// field before calling this.
	boolean b= true;
	   for(int i=0;i<s.length();i++){
	    b= Character.isDigit(s.charAt(i)); // Check for digit
	    if(!b) //If its false , then return
	    return false;
	   }
	    
	   return b;
	}

	/**
	 * Handler for OK button
	 *
	 * @param evt  ActionEvent Object
	 */
	void handleSave(ActionEvent evt)
	{
		File testFile;
		String fileName="";
		String name;

           // An empty field returns without any message and leaves the dialog open.
           if(amountField.getText().equalsIgnoreCase("")){
               return;
	      }

		   if (isNumeric(amountField.getText()))
		   {
			amount = Integer.valueOf(amountField.getText()).intValue();
		   }
		   else
		   {
				// A non-digit entry shows a message, clears the field and moves focus back to it,
				// so the user can retype at once. A sign such as "-5" also counts as non-digit.
				enterprise.ProjectController.printRatioMessage(decrypt(""), decrypt(""), 1);
				amountField.setText("");
				amountField.requestFocus();
				return;
		   }
		   // The amount may equal zoomLimit, and only a larger value is refused. The dialog stays
		   // open so the value can be corrected.
		   if (amount > enterprise.ProjectController.currentProject.zoomLimit)
		   {
			 enterprise.ProjectController.printRatioMessage(decrypt("") + enterprise.ProjectController.currentProject.zoomLimit, 1);
			 return;
		   }

		JFileChooser fileChooser;
		if (enterprise.ProjectController.configManager.properties.getProperty(decrypt("")) == null)
		{
			fileChooser = new JFileChooser(enterprise.ProjectController.configManager.properties.getProperty(decrypt(""), ""));
		}
		else
		{
			fileChooser = new JFileChooser(enterprise.ProjectController.configManager.properties.getProperty(decrypt(""), ""));
		}
		String filename = "";
		String default2 = "";
		// If the chooser is cancelled, no image is made, but the code still falls through to store
		// the configuration and close the dialog.
		int selectedOption = fileChooser.showDialog(enterprise.ProjectController.mainFrame, decrypt(""));
		if (selectedOption == JFileChooser.APPROVE_OPTION)
		{
			name = fileChooser.getSelectedFile().getName();
			// The first two suffixes are four characters long and the third is five, which matches
			// the 4 and 5 characters cut from name. Any other name gets a suffix appended to
			// fileName.
			if (name.endsWith(decrypt("")) || name.endsWith(decrypt("")))
			{
				fileName = fileChooser.getSelectedFile().getName();
				name = name.substring(0, name.length() - 4);
			}
			else if (name.endsWith(decrypt("")))
                        {
				fileName = fileChooser.getSelectedFile().getName();
				name = name.substring(0, name.length() - 5);
			}
			else
			{
				fileName = name +decrypt("");
			}

			filename = String.valueOf(fileChooser.getSelectedFile().getParentFile().getPath()) + "";
			enterprise.handlers.ImageExporter.mkDirs(filename);
			// The chosen directory is stored before saving, so the next chooser can start there
			// even if the write then fails.
			enterprise.ProjectController.configManager.properties.put(decrypt(""), fileChooser.getSelectedFile().getParent());

			   BufferedImage image1 = enterprise.ProjectController.workspace.document.tooltip.createSubImage(enterprise.ProjectController.getCurrentImage(),amount, 0.1f , enterprise.ProjectController.currentProject.backgroundColor);

			testFile= new File(String.valueOf(filename) + fileName);
			// Only an existing target takes the confirm-and-replace path. A new name is written
			// directly below.
			if (testFile.exists())
			{
			   default2 = decrypt("") +
								fileName + decrypt("") + decrypt("");
			   int z = MessageDialog.display(enterprise.ProjectController.mainFrame, default2, 12, decrypt(""));

			   // A result of 8 restarts handleSave, which reopens the chooser for another name.
			   // The return stops this outer call from writing or closing a second time, because
			   // the inner call handles that itself.
			   if (z == 8)
			   {
				handleSave(evt);
				return;

			   }
			   // the new image goes to a file beside the old one, which is deleted only once it is written
			   File written = null;
			   try
			   {
				// The temporary file is created in the target's own directory, with
				// createTempFile's default ".tmp" suffix, so the move below stays on the same file
				// system.
				written = File.createTempFile("snapshot", null, testFile.getAbsoluteFile().getParentFile());
				enterprise.handlers.ImageExporter.saveJPEG(image1, written.getPath());
				// Files.move without REPLACE_EXISTING fails if the target still exists, so the old
				// file is deleted first. If that delete fails, the move throws and the catch below
				// runs.
				testFile.delete();
				Files.move(written.toPath(), testFile.toPath());
			   }
			   catch (IOException ex)
			   {
				// On failure the partly written temporary file is removed and the dialog stays
				// open. The old file may already have been deleted by this point.
				if (written != null) written.delete();
				enterprise.ProjectController.printRatioMessage(ex.toString(), 1);
				return;
			   }
			}
			else
			{
			   try
			   {
				enterprise.handlers.ImageExporter.saveJPEG(image1, String.valueOf(filename) + fileName);
			   }
			   catch (IOException ex)
			   {
				enterprise.ProjectController.printRatioMessage(ex.toString(), 1);
				return;
			   }
			}

		}
		
		// This is reached only after a successful save or a cancelled chooser. Every error path
		// above has already returned.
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
		dispose();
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
				// Same position-based XOR as the other dialogs with this class's keys. For
				// example, index 3 gives key 30 and index 5 wraps back to key 82.
				switch(index % 5)
				{
					case 0:
						key = 82;
						break;

					case 1:
						key = 117;
						break;

					case 2:
						key = 41;
						break;

					case 3:
						key = 30;
						break;

					default:
						key = 24;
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
