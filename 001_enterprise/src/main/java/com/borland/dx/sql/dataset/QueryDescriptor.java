/*
 * Holds the settings for one query: database, SQL text, parameter row, execute-on-open flag and a
 * load option. The constructors all funnel into the five-argument form. That form stores the text
 * as given and also a normalized copy with line breaks turned into spaces. The normalized copy is
 * computed only there, and no setter changes the text, so the two stay consistent.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;
import com.borland.jb.util.FastStringBuffer;

import java.io.Serializable;

public class QueryDescriptor implements Serializable {
   private boolean executeOnOpen;
   private ReadWriteRow parameterRow;
   /**
    * Derived once from queryString by normalizeQueryString; it is null when queryString is null.
    */
   private String normalizedQuery;
   private String queryString;
   private Database database;
   private static final long serialVersionUID = 1L;
   /**
    * 1 marks asynchronous execution; setLoadOption also accepts any other value.
    */
   private int loadOption;

   public String toString() {
      // Joins the query text, database, parameter row, flag and load option, each preceded by a
      // label from decodeString.
      return String.valueOf((new StringBuffer(decodeString(""))).append(this.queryString).append(decodeString("")).append(this.database).append(decodeString("")).append(this.parameterRow).append(decodeString("")).append(this.executeOnOpen).append(decodeString("")).append(this.loadOption));
   }

   public final void setLoadOption(int loadOption) {
      this.loadOption = loadOption;
   }

   public final int getLoadOption() {
      return this.loadOption;
   }

   public final void setAsynchronousExecution(boolean asynchronous) {
      // Only 0 or 1 are written here, but other load options set elsewhere still make
      // isAsynchronousExecution false.
      this.loadOption = asynchronous ? 1 : 0;
   }

   public final boolean isAsynchronousExecution() {
      return this.loadOption == 1;
   }

   public boolean isExecuteOnOpen() {
      return this.executeOnOpen;
   }

   public void setExecuteOnOpen(boolean executeOnOpen) {
      this.executeOnOpen = executeOnOpen;
   }

   // Replaces line breaks and the escapes \r and \n with single spaces; drops a trailing backslash.
   static String normalizeQueryString(String query) {
      // A non-zero shared flag breaks out of the loop at the first character, so the text is
      // returned unchanged.
      int controlFlag = Database.controlFlag;
      if (query == null) {
         return null;
      } else {
         FastStringBuffer buffer = new FastStringBuffer(query);

         // The length is re-read on each pass because removals and inserts change it. Each
         // replacement swaps two characters for one, so the index stays valid.
         for(int i = 0; i < buffer.length(); ++i) {
            if (controlFlag != 0) {
               break;
            }

            char c = buffer.charAt(i);
            if (c == '\r' || c == '\n') {
               buffer.setCharAt(i, ' ');
            } else if (c == '\\') {
               // A lone backslash at the end is removed, so "x\" becomes "x" and the loop then
               // ends because the length equals i.
               if (buffer.length() <= i + 1) {
                  buffer.removeCharsAt(i, 1);
               } else if (buffer.charAt(i + 1) == 'r') {
                  // The two characters backslash and r become one space, so "a\rb" becomes "a b",
                  // and the same happens for backslash and n below. A backslash before any other
                  // character, as in "\t", is left as it is.
                  buffer.removeCharsAt(i, 2);
                  buffer.insert(i, " ");
               } else if (buffer.charAt(i + 1) == 'n') {
                  buffer.removeCharsAt(i, 2);
                  buffer.insert(i, " ");
               }
            }
         }

         return buffer.toString();
      }
   }

   public ReadWriteRow getParameterRow() {
      return this.parameterRow;
   }

   /**
    * Package-private, so only code in this package can replace the parameter row after
    * construction.
    */
   void setParameterRow(ReadWriteRow parameterRow) {
      this.parameterRow = parameterRow;
   }

   String getNormalizedQuery() {
      return this.normalizedQuery;
   }

   public String getQueryString() {
      return this.queryString;
   }

   public Database getDatabase() {
      return this.database;
   }

   /**
    * Every other constructor ends here, so normalization always happens once per descriptor.
    */
   public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow, boolean executeOnOpen, int loadOption) {
      this.database = database;
      this.queryString = queryString;
      this.normalizedQuery = normalizeQueryString(queryString);
      this.parameterRow = parameterRow;
      this.executeOnOpen = executeOnOpen;
      this.loadOption = loadOption;
   }

   public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow, boolean executeOnOpen, boolean asynchronous) {
      // Maps true to load option 1 and false to 0, matching setAsynchronousExecution.
      this(database, queryString, parameterRow, executeOnOpen, asynchronous ? 1 : 0);
   }

   public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow) {
      // Defaults to executing on open and synchronous loading.
      this(database, queryString, parameterRow, true, 0);
   }

   public QueryDescriptor(Database database, String queryString, ReadWriteRow parameterRow, boolean executeOnOpen) {
      this(database, queryString, parameterRow, executeOnOpen, 0);
   }

   public QueryDescriptor(Database database, String queryString, boolean executeOnOpen) {
      // No parameter row is given, so getParameterRow returns null for this form.
      this(database, queryString, null, executeOnOpen, 0);
   }

   public QueryDescriptor(Database database, String queryString) {
      this(database, queryString, true);
   }

   // XOR-decodes the string with a repeating five-value key.
   private static String decodeString(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      // As in the other copies, each character is XORed with the key chosen by its index mod 5,
      // one character per outer pass.
      boolean checkEnd = length != 1;

      while (true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }
            checkEnd = false;
            continue;
         }
         char[] target = chars;
         int position = index;
         while (true) {
            char c = target[position];
            int key;
            switch (index % 5) {
               case 0:
                  key = 79;
                  break;
               case 1:
                  key = 42;
                  break;
               case 2:
                  key = 81;
                  break;
               case 3:
                  key = 6;
                  break;
               default:
                  key = 65;
                  break;
            }
            target[position] = (char) (c ^ key);
            index++;
            if (length != 0) {
               checkEnd = true;
               break;
            }
            target = chars;
            position = length;
         }
      }
   }
}
