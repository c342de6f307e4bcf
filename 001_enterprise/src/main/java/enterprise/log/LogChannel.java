/*
 * Holds the listeners subscribed to one channel and forwards each entry to them in the order they
 * were added; a listener equal to one already held is ignored.
 */
package enterprise.log;

import java.util.Enumeration;
import java.util.Vector;

class LogChannel
{
    private Vector listeners = new Vector();

    public LogChannel() {}

    public void addListener(LogListener cl)
    {
        if (!contains(cl))
        {
            listeners.addElement(cl);
        }
    }
	
    public void log(Object src, String entryTag, Object value)
    {
        for (Enumeration e = listeners.elements(); e.hasMoreElements(); )
        {
            LogListener cl = (LogListener) e.nextElement();
            cl.logEntryReceived(src, entryTag, value);
			
            if (LogManager.abort != 0) break;
        }
    }
	
    /**
     * Returns the live vector rather than a copy, so changes made through it alter the channel.
     */
    public Vector getListeners()
    {
        return listeners;
    }

    public boolean contains(LogListener cl)
    {
        return listeners.contains(cl);
    }
}
