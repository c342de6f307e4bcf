package enterprise;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closes the logo window that ProjectController.startLove opens. */
class EEManager$1 extends WindowAdapter {

	public void windowClosing(WindowEvent e) {
		e.getWindow().dispose();
	}
}
