/*
 * Status bar for the main frame. It holds a progress bar that paints its own text string and, in
 * enterprise mode only, a label that shows the object count against ProjectController's count
 * limit. The layout is built once in the constructor, and setNumberOfObjects rewrites the label
 * text when called.
 */
package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import enterprise.ProjectController;

class MainFrame_BottomPanel extends JPanel {

    public MainFrame_BottomPanel(MainFrame frame) {
        // Layout errors are printed and swallowed, so the panel is still created but may be only
        // partly laid out.
        try {
            initLayout();
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }

	private void initLayout()
		throws Exception
	{
		// Field initialisers run before the constructor body, so progressBar and statusLabel
		// already exist here.
		Color barcol = new Color(143, 165, 239);
		progressBar.setForeground(barcol);
		progressBar.setBackground(getBackground());
		progressBar.setPreferredSize(new Dimension(656, 20));
		// Style 0 is Font.PLAIN.
		progressBar.setFont(new Font(decode(""), 0, 10));
		progressBar.setString(decode(""));
		progressBar.setStringPainted(true);
		statusLabel.setBackground(getBackground());
		statusLabel.setPreferredSize(new Dimension(130, 20));
		statusLabel.setBorder(BorderFactory.createEtchedBorder());
		// Alignment 0 is SwingConstants.CENTER, so the label text is centred.
		statusLabel.setHorizontalAlignment(0);
		progressBar.setBorder(BorderFactory.createEtchedBorder());
		setLayout(new BorderLayout());
		// Both components are placed using BorderLayout constraint strings produced by decode.
		add(progressBar, decode(""));
		if(ProjectController.isEnterprise())
			add(statusLabel, decode(""));
		
	}

    public JProgressBar progressBar = new JProgressBar();
    public JLabel statusLabel = new JLabel(decode(""));

    public void setNumberOfObjects(int i) {
    	String limit_s;
    	int limit = ProjectController.getCountLimit();
        // A negative limit shows decoded text instead of a number; otherwise the limit is written
        // out, so a limit of 50 becomes "50".
        if(limit < 0)
        	limit_s = decode("");
        else
        	limit_s = String.valueOf(ProjectController.getCountLimit());
        // Joins a fixed prefix, the count i and the limit text; for example, i = 12 with a limit
        // of 50 puts 12 and then 50 into the label.
        statusLabel.setText(String.valueOf(String.valueOf((new StringBuffer(decode(""))).append(i).append("").append(limit_s).append(""))));
    }

	// Decodes an XOR-obfuscated string literal.
	private static String decode(String s)
	{
		char[] cs = s.toCharArray();
		int i = 0;
		// XORs each char with one of five keys chosen by index mod 5; for example, index 4 uses
		// key 12.
		while (i < cs.length) {
			int key;
			switch(i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 70;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 12;
					break;
			}
			cs[i] = (char) (cs[i] ^ key);
			i++;
		}
		return new String(cs);
	}
}
