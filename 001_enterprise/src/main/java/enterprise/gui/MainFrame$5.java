/*
 * Component listener that passes each resize event to the owning MainFrame's onResized method,
 * using the frame given at construction.
 */
package enterprise.gui;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

	class MainFrame_java_awt_event_ComponentAdapter extends ComponentAdapter {
		
		private final MainFrame frame;
		
		MainFrame_java_awt_event_ComponentAdapter(MainFrame frame)
		{
			this.frame = frame;
		}
		
		public void componentResized(ComponentEvent e) 
		{
			frame.onResized(e);
		}
    }
