/*
 * Reacts to selection changes in the main tab pane. With no project open, it only recolours the
 * tabs so the selected one is PANEL_GRAY and the rest are LIGHT_GRAY. With a project open,
 * choosing tab 0 restores the split-pane divider, re-enables the frame and refreshes the workspace
 * display. Leaving tab 0 saves the project through ProjectController.save and disables the frame,
 * and a failed save switches back to the zoom panel. frame.selectedTab holds the previously shown
 * tab, so a save runs only when leaving an editing tab; tab 2 is handled only in enterprise mode.
 */
package enterprise.gui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import enterprise.ProjectController;

	class MainFrame_tabsStateListener implements ChangeListener {

		private final MainFrame frame;
		
		MainFrame_tabsStateListener(MainFrame frame)
		{
			this.frame = frame;
		}
				
		public void stateChanged(ChangeEvent e)
		{
			// The index is read once, and the branches below compare it only against 0, 1 and 2;
			// any other value changes nothing.
			int selIndex = MainFrame.tabs.getSelectedIndex();
			if(ProjectController.currentProject == null)
			{
				if(selIndex == 0)
				{
					MainFrame.tabs.setBackgroundAt(0, ProjectController.PANEL_GRAY);
					MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
					// Tab 2 is recoloured only in enterprise mode, the only mode that handles a
					// third tab.
					if(ProjectController.isEnterprise())
						MainFrame.tabs.setBackgroundAt(2, ProjectController.LIGHT_GRAY);
				}
				if(selIndex == 1)
				{
					MainFrame.tabs.setBackgroundAt(0, ProjectController.LIGHT_GRAY);
					MainFrame.tabs.setBackgroundAt(1, ProjectController.PANEL_GRAY);
					if(ProjectController.isEnterprise())
						MainFrame.tabs.setBackgroundAt(2, ProjectController.LIGHT_GRAY);
				}
				if(selIndex == 2)
				{
					MainFrame.tabs.setTitleAt(2, decode(""));
					MainFrame.tabs.setBackgroundAt(0, ProjectController.LIGHT_GRAY);
					MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
					MainFrame.tabs.setBackgroundAt(2, ProjectController.PANEL_GRAY);
				}
				return;
			} 
			else
			{
				// Set before the mode split, so both the enterprise and the standard path see a
				// stale workspace image when tab 0 is chosen.
				if(selIndex == 0)
					ProjectController.workspace.imageStale = true;
				if(ProjectController.isEnterprise())
				{
					if(ProjectController.currentProject == null)
						return;
					if(selIndex == 0)
					{
						int divloc = MainFrame.splitPane.getDividerLocation();
						// A divider at 0 is moved to 200 first; later in this branch it is set to
						// frame.dividerLocation.
						if(divloc == 0)
							MainFrame.splitPane.setDividerLocation(200);
						frame.setDisabled(false);
						MainFrame.tabs.setBackgroundAt(0, ProjectController.PANEL_GRAY);
						MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setBackground(ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setSelectedIndex(0);
						// Copies the document's anchor into its tooltip before the display is
						// redrawn.
						ProjectController.workspace.document.tooltip = ProjectController.workspace.document.anchor;
						ProjectController.workspace.updateDisplay();
						frame.updateApplet();
						frame.telmeNix.setSize(0, 0);
						// Recording tab 0 here lets a later switch to another tab know it must
						// save.
						frame.selectedTab = 0;
						MainFrame.splitPane.setDividerLocation(frame.dividerLocation);
						ProjectController.updateCurrentImage(false);
						return;
					} 					
					else
					if(selIndex == 1)
					{
						// In enterprise mode, tab 1 only disables the frame and recolours the
						// tabs; unlike tab 2, it does not save.
						frame.setDisabled(true);
						MainFrame.tabs.setTitleAt(2, decode(""));
						if(ProjectController.currentProject != null)
							frame.selectedTab = 1;
						MainFrame.tabs.setBackgroundAt(0, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setBackgroundAt(1, ProjectController.PANEL_GRAY);
						MainFrame.tabs.setBackground(ProjectController.LIGHT_GRAY);
						frame.updateApplet();
						frame.telmeNix.setSize(0, 0);
						return;
					}
					else
					if(selIndex == 2)
					{
						ProjectController.exitRequested = true;
						MainFrame.tabs.setTitleAt(2, decode(""));
						MainFrame.tabs.setBackgroundAt(0, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setBackgroundAt(2, ProjectController.PANEL_GRAY);						
						// Saves only when coming from tab 0 or 1 with a project open; if
						// save(true, true) returns false, the zoom panel is reselected.
						if(ProjectController.currentProject != null && (frame.selectedTab == 0 || frame.selectedTab == 1))
						{
							if(!ProjectController.save(true, true))
							{
								MainFrame.tabs.setSelectedComponent(MainFrame.zoomPanel);
								frame.selectedTab = 0;
							} else
								frame.setDisabled(true);
							frame.selectedTab = 2;
						}
						if(decode("").equalsIgnoreCase(decode("")))
							frame.update(frame.getGraphics());
					}
					else
						return;
					// Only the tab-2 branch reaches this point, because the tab-0 and tab-1
					// branches return early and any other index hits the else-return.
					ProjectController.setAppletSize();
					ProjectController.mainFrame.progressBar.setString(decode(""));
					ProjectController.mainFrame.progressBar.setValue(0);
					// Painting through getGraphics shows the reset bar at once instead of waiting
					// for the next repaint.
					ProjectController.mainFrame.progressBar.paint(ProjectController.mainFrame.progressBar.getGraphics());
				} else
				{
					// Outside enterprise mode, only indices 0 and 1 are handled.
					if(selIndex == 0)
					{
						int divloc = MainFrame.splitPane.getDividerLocation();
						if(divloc == 0)
							MainFrame.splitPane.setDividerLocation(200);
						frame.setDisabled(false);
						MainFrame.tabs.setBackgroundAt(0, ProjectController.PANEL_GRAY);
						MainFrame.tabs.setBackgroundAt(1, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setSelectedIndex(0);
						ProjectController.workspace.document.tooltip = ProjectController.workspace.document.anchor;
						ProjectController.workspace.updateDisplay();
						MainFrame.splitPane.setDividerLocation(frame.dividerLocation);
						frame.updateApplet();
						frame.telmeNix.setSize(0, 0);
						frame.selectedTab = 0;
						ProjectController.updateCurrentImage(false);
						return;
					} 
					if(selIndex == 1)
					{
						MainFrame.tabs.setBackgroundAt(0, ProjectController.LIGHT_GRAY);
						MainFrame.tabs.setBackgroundAt(1, ProjectController.PANEL_GRAY);
						boolean save = true;
						if(ProjectController.currentProject != null)
							if(frame.selectedTab == 0)
							{
								// Leaving tab 0 for tab 1 saves the project; if the save fails,
								// the zoom panel is reselected.
								boolean ok = ProjectController.save(true, save);
								if(!ok)
								{
									MainFrame.tabs.setSelectedComponent(MainFrame.zoomPanel);
									frame.selectedTab = 0;
									frame.setDisabled(true);
								} else
									frame.setDisabled(true);
								frame.selectedTab = 1;
							}
						// On tab 1 the frame always ends up disabled, whatever the save result.
						frame.setDisabled(true);
						boolean doUpdate = decode("").equalsIgnoreCase(decode(""));
						if(doUpdate)
							frame.update(frame.getGraphics());
						ProjectController.setAppletSize();
						ProjectController.mainFrame.progressBar.setString(decode(""));
						ProjectController.mainFrame.progressBar.setValue(0);
						ProjectController.mainFrame.progressBar.paint(ProjectController.mainFrame.progressBar.getGraphics());
					}
				}
			}			
		}

		// Decodes an XOR-obfuscated string literal.
		private static String decode(String s)
		{
			char[] cs = s.toCharArray();
			int i = 0;
			// Uses the same five-key cycle as the other decoders, with keys of its own; for
			// example, index 6 gives 6 % 5 = 1, which is key 102.
			while (i < cs.length) {
				int key;
				switch(i % 5) {
					case 0:
						key = 31;
						break;
					case 1:
						key = 102;
						break;
					case 2:
						key = 126;
						break;
					case 3:
						key = 38;
						break;
					default:
						key = 127;
						break;
				}
				cs[i] = (char) (cs[i] ^ key);
				i++;
			}
			return new String(cs);
		}
    }
