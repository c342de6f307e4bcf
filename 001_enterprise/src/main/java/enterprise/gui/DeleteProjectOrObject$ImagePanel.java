/*
 * A white panel that shows the image of the selected item for the delete dialog, either drawn
 * directly as a small thumbnail or set as the icon of an orange-bordered button. setImage only
 * stores the image; the dialog's repaint then reaches paint, which picks the drawing mode. The
 * button gets the owner's layout object as this panel's layout, and on mouse entry it pulls focus
 * to the owner's image panel.
 */
package enterprise.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

class DeleteProjectOrObject$ImagePanel extends JPanel {

	private javax.swing.JButton button;
	
	private Image image;
	
	private final DeleteProjectDialog owner;
	
	/**
	 * Wires the button's mouse listener here, so focus handling is in place before any image is
	 * set.
	 */
	public DeleteProjectOrObject$ImagePanel(DeleteProjectDialog owner){
		super();
		this.owner = owner;
		this.button = new javax.swing.JButton();
		this.setBackground(Color.white);
		this.setLayout(owner.unusedLayout);
		this.button.setBorder(BorderFactory.createLineBorder(new Color(255, 135, 0), 2));
		this.button.setBackground(Color.white);
		this.button.setFocusPainted(false);
		this.button.addMouseListener(new DeleteProjectOrObject$7(this));
	}
	
	public void setImage(Image image){
		this.image = image;
	}
	/**
	 * Draws nothing while no image is set or while the flag is true; otherwise flag1 chooses
	 * between drawing the image scaled to 53x53 at offset (2,2) and showing it as the icon of a
	 * 70x70 button at the panel's origin.
	 */
	public void paint(Graphics g){
		boolean flag = ZoomPanel2.disabledFlag;
		if (this.image != null) {
			boolean flag1 = decodeString("").equalsIgnoreCase(decodeString(""));
			if (!flag) {
				if (!flag1) {
					g.drawImage(this.image, 2, 2, 53, 53, this);
					if (!flag) {
						return;
					}
				}

				// Runs on every paint that reaches it; AWT's Container.add takes a component
				// already in this container out before adding it again, so the button is not
				// duplicated.
				this.add(this.button);
				ImageIcon icon = new ImageIcon(this.image);
				this.button.setBounds(0, 0, 70, 70);
				this.button.setIcon(icon);
			}
		}

	}
	
	/**
	 * Routes update straight to paint, so both paths go through the same drawing choice.
	 */
	public void update(Graphics g){
		this.paint(g);
	}

	/**
	 * Static accessor for the private owner, used by the button's mouse listener.
	 */
	static DeleteProjectDialog getOwner(DeleteProjectOrObject$ImagePanel panel) {
	      return panel.owner;
	   }
	
	// XOR-decodes an obfuscated string literal with a repeating five-value key
	private static String decodeString(String text) {
	      char[] chars = text.toCharArray();
	      int length = chars.length;
	      int index = 0;

	      while (index < length) {
	         int key;
	         switch (index % 5) {
	            case 0:
	               key = 8;
	               break;
	            case 1:
	               key = 51;
	               break;
	            case 2:
	               key = 39;
	               break;
	            case 3:
	               key = 54;
	               break;
	            default:
	               key = 109;
	               break;
	         }
	         chars[index] = (char) (chars[index] ^ key);
	         ++index;
	      }

	      return new String(chars);
	   }
	
}
