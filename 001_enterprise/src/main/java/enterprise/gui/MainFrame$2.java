/*
 * Handles Ctrl+key shortcuts for the main frame, sending each one to a static ProjectController
 * action. Ctrl+S and Ctrl+D set exitRequested before calling their save routine. Ctrl+E, Ctrl+T,
 * Ctrl+D and Ctrl+U first run a case-insensitive check on an adminProperties entry and return
 * without acting when it matches.
 */
package enterprise.gui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import enterprise.ProjectController;

	class MainFrame_KeyAdapter extends KeyAdapter {
		
		public void keyPressed(KeyEvent e)
		{
			// The branches are exclusive, so only the first matching Ctrl combination runs; other
			// keys fall through with no effect.
			if(e.getKeyCode() == e.VK_S && e.isControlDown()) {
				// Saving needs an open project; with none, Ctrl+S does nothing and exitRequested
				// stays untouched.
				if(ProjectController.currentProject == null)
					return;
				ProjectController.exitRequested = true;
				ProjectController.save(false, true);
			}
			else
			if(e.getKeyCode() == e.VK_N && e.isControlDown()) {
				ProjectController.newTop();
			}
			else
			if(e.getKeyCode() == e.VK_O && e.isControlDown()) {
				ProjectController.openWSDialog();
			}
			else
			if(e.getKeyCode() == e.VK_P && e.isControlDown()) {
				ProjectController.showHTMLSample();
			}
			else
			if(e.getKeyCode() == e.VK_E && e.isControlDown()) {
				// The same adminProperties guard comes before each of the export, template, data
				// and sendFTP shortcuts.
				if(MainFrame.adminProperties.getProperty(decode("")).equalsIgnoreCase(""))
					return;
				ProjectController.exportOutput();
			}
			else
			if(e.getKeyCode() == e.VK_T && e.isControlDown()) {
				if(MainFrame.adminProperties.getProperty(decode("")).equalsIgnoreCase(""))
					return;
				ProjectController.chooseTemplate();
			}
			else
			if(e.getKeyCode() == e.VK_D && e.isControlDown()) {
				if(MainFrame.adminProperties.getProperty(decode("")).equalsIgnoreCase(""))
					return;
				ProjectController.exitRequested = true;
				ProjectController.saveData();
			} else 
			if(e.getKeyCode() == e.VK_U && e.isControlDown()) {
				if(MainFrame.adminProperties.getProperty(decode("")).equalsIgnoreCase(""))
					return;
				ProjectController.sendFTP();
			}
		}

		// Decodes an XOR-obfuscated string literal.
		private static String decode(String s)
		{
			char[] cs = s.toCharArray();
			int i = 0;
			// Each char is XORed with one of five keys picked by index mod 5, so the keys repeat
			// every five chars; for example, index 7 gives 7 % 5 = 2, which is key 122.
			while (i < cs.length) {
				int key;
				switch(i % 5) {
					case 0:
						key = 118;
						break;
					case 1:
						key = 5;
						break;
					case 2:
						key = 122;
						break;
					case 3:
						key = 4;
						break;
					default:
						key = 19;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
				i++;
			}
			return new String(cs);
		}
    }
