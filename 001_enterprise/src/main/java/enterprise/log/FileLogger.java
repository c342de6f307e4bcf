/*
 * Writes log entries to a file by opening it in append mode for each entry and closing it again,
 * so no file handle stays open between entries. logInitiated reads the configuration and then
 * writes the header once. Only that header write honours the appendable setting, so a
 * non-appendable log is truncated at startup and every later entry is appended.
 */
package enterprise.log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Opens the log file for appending for every entry and closes it again afterwards.
 */

public class FileLogger extends LogWriterBase implements LogListener
{
    public FileLogger() {}

    public void logInitiated(Properties configParams)
    {
        init(configParams);
        writeHeader();
    }



    /**
     * Synchronized because each call replaces the shared writer field. If the file cannot be
     * opened, the entry is dropped and the error goes to standard error.
     */
    public synchronized void logEntryReceived(Object source, String entryTag, Object value)
    {
        try
        {
            PrintWriter tmpWriter = new PrintWriter(new FileOutputStream(getFilename(), true));
            setWriter(tmpWriter);
            writeEntry(source, entryTag, value);
            close();
        }
        catch (FileNotFoundException fnfe)
        {
            System.err.println(toString() + decode("") + filename + decode("") + fnfe);
        }
    }

    public void logClosing()
    {
        close();
    }

    protected void writeHeader()
    {
        try
        {
            // With appendable false this truncates any existing file; a FileNotFoundException is
            // ignored, so the header is then skipped without notice.
            PrintWriter tmpWriter = new PrintWriter(new FileOutputStream(filename, appendable));
            setWriter(tmpWriter);
            
            super.writeHeader();
            close();
        }
        catch(FileNotFoundException e) {}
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
                case 0: key = 27; break;
                case 1: key = 89; break;
                case 2: key = 92; break;
                case 3: key = 126; break;
                default: key = 78; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
