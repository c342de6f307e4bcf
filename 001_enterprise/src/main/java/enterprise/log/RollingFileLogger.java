/*
 * Keeps one log file open and flushes after each entry; after a configured number of entries it
 * closes the file and reopens it in append mode. logInitiated must run first, because it reads the
 * configuration, opens the file (truncating it unless appendable) and writes the header.
 */
package enterprise.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * <p>Writes all received entries to a log file.</p>
 * <p>Once the configured limit of entries is reached, the file is closed and
 * reopened for appending. A limit of 0 never reopens it.</p>
 */

public class RollingFileLogger extends LogWriterBase implements LogListener
{
    protected int limit;
    /**
     * Entries written since the last reopen, counting the one in progress; it starts at 1.
     */
    protected int count;
    private static final String CLASS_KEY = decode("");
    
    public RollingFileLogger()
    {
        count = 1;
    }
    
    public void logInitiated(Properties configParams)
    {
        init(configParams);

        String limitStr = configParams.getProperty(decode(""), "0");
        // A missing limit means 0; a non-numeric value throws NumberFormatException out of this
        // method.
        limit = new Integer(limitStr).intValue();
        
        if (getFilename() != null)
        {
            try
            {
                PrintWriter tmpWriter = new PrintWriter(new FileOutputStream(getFilename(), isAppendable()));
                setWriter(tmpWriter);
            }
            catch (IOException ioe)
            {
                System.err.println(toString() + decode("") + ioe);
            }
        }
        
        writeHeader();
    }
    
    /**
     * With limit 3, the first two entries raise count to 2 and then 3. The third finds count >=
     * limit: it is written, the file is closed, count returns to 1 and the file reopens for
     * appending. So every third entry cycles the file, and a negative limit cycles after every
     * entry. Reopens always append, whatever appendable says.
     */
    public synchronized void logEntryReceived(Object source, String entryTag, Object value)
    {
        try
        {
            if (LogManager.abort == 0 && limit == 0)
            {
                writeEntry(source, entryTag, value);
                return;
            }

            if (LogManager.abort != 0 ||  count >= limit)
            {
                writeEntry(source, entryTag, value);
                close();
                count = 1;
                PrintWriter tmpWriter = new PrintWriter(new FileOutputStream(getFilename(), true));
                setWriter(tmpWriter);
                return;
            }
            
            writeEntry(source, entryTag, value);
            count++;
        }
        catch (FileNotFoundException fnfe)
        {
            System.err.println(toString() + decode("") + filename + decode("") + fnfe);
        }
    }

    public void logClosing()
    {
        writeEntry(null, getClass().getName() + decode(""), null);
        close();
    }
    
    /**
     * Nothing is written when no file was opened, such as without a filename. The flush makes each
     * entry reach the file without waiting for close.
     */
    protected void writeEntry(Object source, String entryTag, Object value)
    {
        if (writer == null) return;
        super.writeEntry(source, entryTag, value);
        writer.flush();
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0: key = 45; break;
                case 1: key = 50; break;
                case 2: key = 28; break;
                case 3: key = 84; break;
                default: key = 111; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

}
