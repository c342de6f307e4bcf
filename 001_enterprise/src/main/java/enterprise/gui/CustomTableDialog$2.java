/*
 * Action listener that collects the unchecked boxes of the dialog's check-box panel into
 * properties, saves them through storeTableDispProp, then closes the dialog.
 */
package enterprise.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JCheckBox;

class CustomTableDialog$2 implements ActionListener
{

	private final CustomTableDialog dialog;

	public void actionPerformed(ActionEvent actionevent)
	{
		JCheckBox jcheckbox = null;
		Properties properties = new Properties();
		Component acomponent[] = dialog.checkBoxPanel.getComponents();
		for(int i = 0; i < acomponent.length; i++)
		{
			if(acomponent[i] instanceof JCheckBox)
			{
				jcheckbox = (JCheckBox)acomponent[i];
			}
			else
			{
				continue;
			}
			if(!jcheckbox.isSelected())
			{
				String s = jcheckbox.getText();
				// The key is the text before the first comma, so an unchecked box labelled
				// NAME,TEXT gives the key NAME; text with no comma makes substring throw.
				properties.setProperty(s.substring(0, s.indexOf(",")), "");
			}
		}

		enterprise.ProjectController.storeTableDispProp(properties);
		dialog.dispose();
	}

	CustomTableDialog$2(CustomTableDialog customtabledialog)
	{
		dialog = customtabledialog;
	}
}
