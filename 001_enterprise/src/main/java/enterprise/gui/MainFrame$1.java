/*
 * On split-pane resize, re-runs the workspace's resize handler with a null event unless the
 * workspace is in interactive mode.
 */
package enterprise.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import enterprise.ProjectController;

	class MainFrame_SplitPane_ComponentAdapter extends ComponentAdapter {
    public void componentResized(ComponentEvent e) {
		if(!ProjectController.workspace.interactive)
			ProjectController.workspace.this_componentResized(null);
    }
  }
