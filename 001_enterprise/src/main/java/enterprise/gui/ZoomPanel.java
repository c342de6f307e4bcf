package enterprise.gui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import enterprise.ProjectController;

/**
 * A tab of the MainFrame: the workspace around a ZoomPanel2, or the navigation panel that lays
 * out the ArrowButtons (0-3 arrows, 4-7 delete buttons, 8-11 neighbour thumbnails, 12 the current image).
 */
public class ZoomPanel extends JPanel {
	public ZoomPanel2 workspacePanel;
	private ArrowButton[] buttons;

	public ZoomPanel() {
		super(new BorderLayout());
		workspacePanel = new ZoomPanel2();
		add(workspacePanel, BorderLayout.CENTER);
	}

	public ZoomPanel(int mode) {
		super(new GridBagLayout());
		setBackground(ProjectController.LIGHT_GRAY);
		buttons = new ArrowButton[13];
		for (int i = 0; i < buttons.length; i++)
			buttons[i] = new ArrowButton(i);
		// column and row of each button in a 7 x 7 grid around the current image
		int[][] cells = { { 3, 0 }, { 6, 3 }, { 3, 6 }, { 0, 3 }, { 5, 4 }, { 4, 5 }, { 1, 4 }, { 4, 1 },
				{ 3, 1 }, { 5, 3 }, { 3, 5 }, { 1, 3 }, { 3, 3 } };
		for (int i = 0; i < buttons.length; i++)
			add(buttons[i], new GridBagConstraints(cells[i][0], cells[i][1], 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
	}

	/** The thumbnail buttons: top, right, bottom and left neighbour, then the current image. */
	public ArrowButton[] getLoadButtons() {
		return new ArrowButton[] { buttons[8], buttons[9], buttons[10], buttons[11], buttons[12] };
	}
}
