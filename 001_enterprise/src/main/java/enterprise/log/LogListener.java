/*
 * Callbacks for a log output: setup with its configuration, each entry, and shutdown.
 */
package enterprise.log;

import java.util.Properties;

public interface LogListener
{
    void logInitiated(Properties configParams);
    void logEntryReceived(Object source, String entryTag, Object value);
    void logClosing();
}
