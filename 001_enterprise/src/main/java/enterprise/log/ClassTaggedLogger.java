package enterprise.log;

/**
 * <p>Rolling file logger that prefixes each entry with the class name
 * of the object that logged it.</p>
 */

public class ClassTaggedLogger extends RollingFileLogger implements LogListener
{
    protected void writeEntry(Object source, String entryTag, Object value)
    {
        writeTimestamp();
        
        // Instead of the value, write out the name of the class
        // that put the entry in the log.
        
        if (source != null)
            writer.print(source.getClass().getName() + decode(""));
        
        writer.println(entryTag);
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
                case 0: key = 90; break;
                case 1: key = 35; break;
                case 2: key = 119; break;
                case 3: key = 27; break;
                default: key = 33; break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
