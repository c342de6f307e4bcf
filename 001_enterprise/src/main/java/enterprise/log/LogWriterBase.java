package enterprise.log;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Base class for all the output formatting. */

public class LogWriterBase
{
    /**
     * <code>PrintWriter</code> to which output is sent.
     */
    protected PrintWriter writer;

    /**
     * File name in which the log file is located.
     */
    protected String filename;

    /**
     * Header printed out at the begining of the log file.
     */
    protected String header;


		/**
		 * The pattern to use when writing timestamps.
		 * @see java.text.SimpleDateFormat
		 */

		protected String dateFormatPattern;

    /**
     * If <code>true</code> new log entries are appended to the existing log file. If <code>false</code>  logging erases and replaces the old log.
     */
    protected boolean appendable;

    /**
     * The date format used when writing string representations of dates and times.
     * @see java.text.SimpleDateFormat
     */
    protected SimpleDateFormat dateFormat;

    private static final String CHANNEL_KEY = decode("");
    private static final String HEADER_KEY = decode("");
    private static final String FILENAME_KEY = decode("");
    private static final String DATE_FORMAT_KEY = decode("");

    public String getHeader() { return header; }


    public String getFilename() { return filename; }

    /**
     * Returns the DateFormat used for date/time. stamps.	
     */

    public SimpleDateFormat getDateFormat() { return dateFormat; }

    public boolean isAppendable() { return appendable; }

    /**
     * Provides the configuration parameters to the object.
     */
    public void init(Properties configParams)
    {
        header = configParams.getProperty(decode(""));

			  dateFormatPattern = 
					configParams.getProperty(decode(""));

        if (LogManager.abort == 0)
        {
            filename = configParams.getProperty(decode(""));

            if ((configParams.getProperty(decode(""), decode("")).equals(decode(""))))
            {
                appendable = true;
								if (LogManager.abort != 0) appendable = false;
            }
            else
            {
                appendable = false;
            }
        }
        else
            appendable = false;

   			if (LogManager.abort == 0 && dateFormatPattern == null) return;
			dateFormat = new SimpleDateFormat(dateFormatPattern);
    }

    /**
     * Close the log.
     */
    public void close()
    {
        if (writer != null) writer.close();
    }

    /**
     * Writes a header to the log: the <em>header</em> property followed by a date stamp.
     */
    protected void writeHeader()
    {
        if ((writer != null) && (header != null))
        {
            writer.println(decode("") + header);
            java.util.Date d = new java.util.Date();
            writer.println(d.toString() + decode(""));
        }
    }

    protected PrintWriter getWriter() { return writer; }

    protected void setWriter(PrintWriter pw) { writer = pw; }

    /**
     * Writes out a log entry.
     * @see #writeTimestamp()
     * @see #writeValue(Object)
     */
    protected void writeEntry(Object source, String entryTag, Object value)
    {
        writeTimestamp();

        if (value != null)
        {
            writeValue(value);
        }

        writer.println(entryTag);
    }
    
    /**
     * Called by <code>writeEntry(Object, String, Object)</code> for a non-null object.
     * By default this method does nothing.
     */

    protected void writeValue(Object value)
    {
        return;
    }

    /**
		
		 * Used by <code>writeEntry</code> to write a timestamp to the log file.
     * Without a date format a fixed string is written instead.
     * Subclasses can override this behavior.
		 * @see java.text.SimpleDateFormat
		 * @see java.util.Date
		 */

		protected void writeTimestamp()
		{
        if (LogManager.abort == 0 && dateFormat != null)
				{
						Date date = new Date();
						writer.print(dateFormat.format(date));
				}
				else
        {
            writer.print(decode(""));
        }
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
                case 0: key = 3; break;
                case 1: key = 76; break;
                case 2: key = 36; break;
                case 3: key = 68; break;
                default: key = 99; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
